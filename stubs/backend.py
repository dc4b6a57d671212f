"""Stand-in for the restaurant backend, which can't be had here: serves the basket and the cart page
content on 127.0.0.1:8765 (the app's base_url) and keeps a posted dispatch time on the basket. The
pre-order data is computed from today's date and store.json. Run: python3 stubs/backend.py"""
import datetime, json, os, urllib.parse
from http.server import BaseHTTPRequestHandler, HTTPServer

store = json.load(open(os.path.join(os.path.dirname(__file__), "store.json")))
basket = {"pos_basket_Delivery_Type": store["delivery_type"], "pos_basket_Dispatch_Time": "0000-00-00 00:00:00"}


def preorder(slots):
    now = datetime.datetime.now()
    last, minimum = now + datetime.timedelta(days=store["days_ahead"]), now + datetime.timedelta(minutes=store["minimum_minutes"])
    settings = {"store_preorder_Day_Start": f"{now:%Y-%m-%d}", "store_preorder_Day_End": f"{last:%Y-%m-%d}",
                "store_preorder_Date_Minimum": f"{minimum:%Y-%m-%d %H:%M:%S}"}
    return settings | {"store_preorder_" + day: times for day, times in slots.items()}


class Backend(BaseHTTPRequestHandler):
    def reply(self, body):
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps(body).encode())

    def do_GET(self):
        if self.path == "/pagecontent/cart":
            self.reply({"pageContent": {"advanced_preorder_data": {t: preorder(store[t]) for t in ("collection", "delivery")}}})
        else:
            self.reply(basket)

    def do_POST(self):
        form = urllib.parse.parse_qs(self.rfile.read(int(self.headers["Content-Length"])).decode())
        basket["pos_basket_Dispatch_Time"] = form["dispatch_time"][0]
        self.reply(basket)


HTTPServer(("127.0.0.1", 8765), Backend).serve_forever()
