"""Android step of the Maven build (no Android SDK here): unpacks the AARs listed in target/aars.txt,
merges their manifests into the app's, compiles the resources with Debian's aapt and writes the R
classes of the app and of each library."""
import glob, os, re, shutil, subprocess, zipfile
import xml.etree.ElementTree as ET

T, A, PACKAGE = "target", "{http://schemas.android.com/apk/res/android}", "com.dravaro.restaurant.food"
ET.register_namespace("android", A[1:-1])
for d in ("aar", "libres", "appres", "r"):
    shutil.rmtree(f"{T}/{d}", ignore_errors=True)
shutil.copytree("src/main/res", f"{T}/appres")
os.rename(f"{T}/appres/navigation", f"{T}/appres/xml")  # aapt v1 has no navigation type


def r_dir(package):
    return f"{T}/r/{package.replace('.', '/')}"


os.makedirs(r_dir(PACKAGE))


def merge(dst, src):
    for child in src:
        for key in [k for k in child.attrib if "/tools}" in k]:
            del child.attrib[key]
        name = child.get(A + "name") if child.tag != "application" else None
        same = [d for d in dst if d.tag == child.tag and (name is None or d.get(A + "name") == name)]
        merge(same[0], child) if same else dst.append(child)


def manifest(path):
    return ET.fromstring(open(path).read().replace("${applicationId}", PACKAGE))


app, res, symbols = manifest("src/main/AndroidManifest.xml"), [], {}
for i, aar in enumerate(open(f"{T}/aars.txt").read().strip().split(":")):
    out = f"{T}/aar/{i}"
    zipfile.ZipFile(aar).extractall(out)
    for jar in glob.glob(out + "/classes.jar") + glob.glob(out + "/libs/*.jar"):
        zipfile.ZipFile(jar).extractall(f"{T}/classes")
    lib = manifest(out + "/AndroidManifest.xml")
    merge(app, lib)
    if os.path.exists(out + "/R.txt"):
        symbols.setdefault(lib.get("package"), set()).update(tuple(l.split()[1:3]) for l in open(out + "/R.txt"))
    for src in glob.glob(out + "/res/*/*"):
        dst = src.replace(out + "/res", f"{T}/libres/{i}")
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        if not src.endswith(".xml"):
            shutil.copy(src, dst)
            continue
        text = open(src, encoding="utf-8").read()
        if "/res/values" in src:
            text = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<attr format="[^"]*" (name="android:)', r"<attr \1", text)
        else:
            text = text.replace('"@id/', '"@+id/')
        open(dst, "w", encoding="utf-8").write(text)
    res += ["-S", f"{T}/libres/{i}"] if os.path.isdir(f"{T}/libres/{i}") else []

ET.ElementTree(app).write(f"{T}/AndroidManifest.xml", encoding="utf-8", xml_declaration=True)
subprocess.run(["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", f"{T}/AndroidManifest.xml",
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-J", f"{T}/r", "-F", f"{T}/resources.ap_",
                "-S", f"{T}/appres"] + res + ["--output-text-symbols", T], check=True)

# Library code reads its own R class: each gets the ids that aapt gave the app.
values = {}
for line in open(f"{T}/R.txt"):
    kind, type_, name, value = line.split(" ", 3)
    values[type_, name] = f"public static {kind} {name} = {value.strip()};\n"
for package, names in symbols.items():
    body = "".join(f"public static final class {t} {{\n" + "".join(values.get(n, "") for n in sorted(names) if n[0] == t) + "}\n"
                   for t in sorted({t for t, _ in names}))
    os.makedirs(r_dir(package), exist_ok=True)
    open(r_dir(package) + "/R.java", "w").write(f"package {package};\npublic final class R {{\n{body}}}\n")
app_r = r_dir(PACKAGE) + "/R.java"
navigation = "".join(f"public static final int {f[:-4]} = xml.{f[:-4]};\n" for f in os.listdir("src/main/res/navigation"))
text = open(app_r).read().rstrip()[:-1]
open(app_r, "w").write(text + f"public static final class navigation {{\n{navigation}}}\n}}\n")
