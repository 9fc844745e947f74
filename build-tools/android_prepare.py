#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Copies src/main/java to target/main-java, leaving out the files the pom keeps out of the build
   (--excluded: whitespace-separated globs relative to src/main/java, '**' crossing folders; one
   starting with '!' brings back what it matches; the last glob that matches a file decides), and
   writes BuildConfig's hosts from --common-host, --erp-host and --wms-host where given, and the
   contentHosts string resource from its ERP and WMS hosts.
2. Unpacks each AAR that Maven copied to target/aars: its classes.jar and libs/*.jar into
   target/classes, its res/ into target/aar-res/<name> with the rewrites aapt1 needs.
3. Runs Debian's aapt on the app's manifest, res and assets plus the AARs' res, writing the R
   classes to target/generated-sources/aapt and the resource apk to target/app-resources.ap_.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# Packages the code imports an R class from, beside the manifest's own.
ANY_FORMAT = "reference|string|color|dimension|float|integer|boolean|fraction"
APP_R_PACKAGES = [
    "com.tortarel.justerp.app.basesys",
    "com.tortarel.justerp.app.baseui",
    "com.tortarel.justerp.app.baseview",
    "com.tortarel.justerp.overseas.app",
    "com.tortarel.justerp.overseas.flutter.bridge",
    "com.tortarel.justerp.overseas.language.ui",
    "com.tortarel.justerp.overseas.log",
    "com.tortarel.justerp.overseas.login",
    "com.prideza.sdk2",
]


def glob_regex(pattern):
    out = ""
    i = 0
    while i < len(pattern):
        if pattern.startswith("**", i):
            out += ".*"
            i += 2
        elif pattern[i] == "*":
            out += "[^/]*"
            i += 1
        else:
            out += re.escape(pattern[i])
            i += 1
    return re.compile(out + "$")


BUILD_CONFIG = "com/tortarel/justerp/overseas/app/BuildConfig.java"


def write_hosts(build_config, hosts):
    """Sets BuildConfig's host constants and writes the contentHosts resource from them."""
    with open(build_config, encoding="utf-8") as f:
        text = f.read()
    for name, value in hosts.items():
        if value:
            text = re.sub(r'(String %s = )"[^"]*"' % name, lambda m: '%s"%s"' % (m.group(1), value), text)
    with open(build_config, "w", encoding="utf-8") as f:
        f.write(text)
    values = dict(re.findall(r'String (\w+_HOST) = "([^"]*)"', text))
    res = os.path.join(TARGET, "generated-res", "values")
    os.makedirs(res, exist_ok=True)
    content = '{\\"wmsHost\\":\\"%s\\",\\"erpHost\\":\\"%s\\"}' % (values["WMS_HOST"], values["ERP_HOST"])
    with open(os.path.join(res, "content_hosts.xml"), "w", encoding="utf-8") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'
                '    <!-- Read by SystemConfig.parseHost into ServerHost; written from BuildConfig. -->\n'
                '    <string name="contentHosts" translatable="false">%s</string>\n</resources>\n' % content)


def copy_sources(excluded):
    src = os.path.join(ROOT, "src", "main", "java")
    dest = os.path.join(TARGET, "main-java")
    shutil.rmtree(dest, ignore_errors=True)
    patterns = [(not p.startswith("!"), glob_regex(p.lstrip("!"))) for p in excluded.split()]
    for folder, _, files in os.walk(src):
        for name in files:
            path = os.path.join(folder, name)
            rel = os.path.relpath(path, src).replace(os.sep, "/")
            if ([left_out for left_out, p in patterns if p.match(rel)] or [False])[-1]:
                continue
            os.makedirs(os.path.join(dest, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(path, os.path.join(dest, rel))


def framework_attrs():
    """The android: attribute names that Debian's framework-res (API 29) knows."""
    dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True,
                          check=True).stdout
    return set(re.findall(r"android:attr/(\w+)", dump))


def rewrite_res(res, known):
    """Rewrites an AAR's compiled-for-aapt2 resources into a form aapt1 takes."""
    def unknown(name):
        return name not in known

    # aapt2 macros are inlined where they are used.
    macros = {}
    for folder, _, files in os.walk(res):
        for name in files:
            if os.path.basename(folder).startswith("values") and name.endswith(".xml"):
                with open(os.path.join(folder, name), encoding="utf-8") as f:
                    macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', f.read()))

    def inline(text):
        for _ in range(5):
            text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
        return text
    for folder in list(os.listdir(res)):
        m = re.search(r"-v(\d+)", folder)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, folder))
    for folder, _, files in os.walk(res):
        for name in files:
            if not name.endswith(".xml"):
                continue
            path = os.path.join(folder, name)
            with open(path, encoding="utf-8") as f:
                text = f.read()
            new = re.sub(r"<id\s+name=(\"[^\"]*\")\s*/>", r'<item type="id" name=\1/>', text)
            new = inline(re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", new))
            if os.path.basename(folder).startswith("values"):
                new = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                             r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
                new = re.sub(r'<attr\b[^>]*name="android:[^"]*"[^>]*>',
                             lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), new)
                # A styleable entry for an attribute API 29 lacks becomes a local attribute; the
                # R field name (Styleable_android_X) stays the same.
                new = re.sub(r'<attr\s+name="android:(\w+)"\s*(format="[^"]*")?',
                             lambda m: '<attr name="android_%s" format="%s"' % (m.group(1), ANY_FORMAT)
                             if unknown(m.group(1)) else m.group(0), new)
                new = re.sub(r'<item\s+name="android:(\w+)"[^>]*>[^<]*</item>',
                             lambda m: "" if unknown(m.group(1)) else m.group(0), new)
            else:
                new = new.replace('"@id/', '"@+id/')
                new = re.sub(r'\s+android:(\w+)="[^"]*"',
                             lambda m: "" if unknown(m.group(1)) else m.group(0), new)
            if new != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(new)


def unpack_aars():
    aars = os.path.join(TARGET, "aars")
    classes = os.path.join(TARGET, "classes")
    res_root = os.path.join(TARGET, "aar-res")
    shutil.rmtree(res_root, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    res_dirs, packages = [], []
    known = framework_attrs()
    for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        if not name.endswith(".aar"):
            continue
        with zipfile.ZipFile(os.path.join(aars, name)) as aar:
            for entry in aar.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    jar_path = os.path.join(res_root, "jars", name + "-" + os.path.basename(entry))
                    os.makedirs(os.path.dirname(jar_path), exist_ok=True)
                    with open(jar_path, "wb") as f:
                        f.write(aar.read(entry))
                    with zipfile.ZipFile(jar_path) as jar:
                        for member in jar.namelist():
                            if not member.startswith("META-INF/") or member.endswith(".kotlin_module"):
                                jar.extract(member, classes)
            manifest = aar.read("AndroidManifest.xml").decode("utf-8")
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            res_entries = [e for e in aar.namelist() if e.startswith("res/") and not e.endswith("/")]
            if res_entries:
                dest = os.path.join(res_root, name[:-4])
                for entry in res_entries:
                    aar.extract(entry, dest)
                rewrite_res(os.path.join(dest, "res"), known)
                res_dirs.append(os.path.join(dest, "res"))
                packages.append(package)
    return res_dirs, packages


def run_aapt(res_dirs, packages):
    out = os.path.join(TARGET, "generated-sources", "aapt")
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    assets = os.path.join(ROOT, "src", "main", "assets")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
           "-S", os.path.join(ROOT, "src", "main", "res"),
           "-S", os.path.join(TARGET, "generated-res")]
    for res in res_dirs:
        cmd += ["-S", res]
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    extra = [p for p in dict.fromkeys(APP_R_PACKAGES + packages)]
    cmd += ["-I", FRAMEWORK, "-J", out, "--extra-packages", ":".join(extra),
            "-F", os.path.join(TARGET, "app-resources.ap_")]
    subprocess.run(cmd, check=True)


def main():
    args = dict(a[2:].split("=", 1) for a in sys.argv[1:])
    copy_sources(args.get("excluded", ""))
    write_hosts(os.path.join(TARGET, "main-java", BUILD_CONFIG), {
        "COMMON_HOST": args.get("common-host", ""),
        "ERP_HOST": args.get("erp-host", ""),
        "WMS_HOST": args.get("wms-host", ""),
    })
    res_dirs, packages = unpack_aars()
    run_aapt(res_dirs, packages)


if __name__ == "__main__":
    main()
