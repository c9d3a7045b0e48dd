#!/usr/bin/env python3
"""Build step run by pom.xml: puts the Android libraries' classes on the class path, and makes R.java and
the resource package with Debian's aapt (v1) from the app's resources and the libraries' resources.

Usage: android_resources.py <target dir> <framework-res.apk>
"""
import os, re, shutil, subprocess, sys, zipfile

target, framework = sys.argv[1], sys.argv[2]
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
classes = os.path.join(target, 'classes')
res_out = os.path.join(target, 'aar-res')
stamp = os.path.join(target, 'aar-res', '.done')


def unpack_jar(data, dest):
    with zipfile.ZipFile(data) as jar:
        for name in jar.namelist():
            if name.endswith('/') or re.match(r'META-INF/(MANIFEST\.MF|.*\.(SF|RSA|DSA))$', name):
                continue
            path = os.path.join(dest, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, 'wb') as out:
                out.write(jar.read(name))


def rewrite_values(text):
    # aapt v1 knows neither macros nor some newer forms of the libraries' resources.
    macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)
    text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', text)
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    return text, macros


def library_resources(name, aar, macros):
    packages = []
    with zipfile.ZipFile(aar) as zf:
        names = zf.namelist()
        if 'classes.jar' in names:
            unpack_jar(zf.open('classes.jar'), classes)
        for lib in names:
            if lib.startswith('libs/') and lib.endswith('.jar'):
                unpack_jar(zf.open(lib), classes)
        res = [n for n in names if n.startswith('res/') and not n.endswith('/')]
        rtxt = zf.read('R.txt').decode() if 'R.txt' in names else ''
        if res:
            dest = os.path.join(res_out, name)
            for n in res:
                folder = n.split('/')[1]
                version = re.search(r'-v(\d+)$', folder)
                if version and int(version.group(1)) >= 30:
                    continue
                path = os.path.join(dest, n)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                data = zf.read(n)
                if n.endswith('.xml'):
                    text = data.decode('utf-8')
                    if folder.startswith('values'):
                        text, found = rewrite_values(text)
                        macros.update(found)
                    elif folder.startswith('layout'):
                        text = text.replace('"@id/', '"@+id/')
                    data = text.encode('utf-8')
                with open(path, 'wb') as out:
                    out.write(data)
        if rtxt.strip():
            manifest = zf.read('AndroidManifest.xml').decode()
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    return packages


if not os.path.exists(stamp):
    shutil.rmtree(res_out, ignore_errors=True)
    os.makedirs(res_out)
    os.makedirs(classes, exist_ok=True)
    macros, packages = {}, []
    aars = os.path.join(target, 'aars')
    for f in sorted(os.listdir(aars)):
        if f.endswith('.jar'):
            unpack_jar(os.path.join(aars, f), classes)
        elif f.endswith('.aar'):
            packages += library_resources(f[:-4], os.path.join(aars, f), macros)
    # Macros may name other macros: replace until none is left.
    for dirpath, _, files in os.walk(res_out):
        for f in files:
            if f.endswith('.xml'):
                path = os.path.join(dirpath, f)
                text = open(path, encoding='utf-8').read()
                while '@macro/' in text:
                    text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
                open(path, 'w', encoding='utf-8').write(text)
    test_aars = os.path.join(target, 'test-aars')
    for f in sorted(os.listdir(test_aars)):
        with zipfile.ZipFile(os.path.join(test_aars, f)) as zf:
            unpack_jar(zf.open('classes.jar'), os.path.join(target, 'test-classes'))
    with open(os.path.join(res_out, 'packages.txt'), 'w') as out:
        out.write(':'.join(packages))
    open(stamp, 'w').close()

packages = open(os.path.join(res_out, 'packages.txt')).read()
gen = os.path.join(target, 'generated-sources', 'r')
os.makedirs(gen, exist_ok=True)
manifest = os.path.join(root, 'src', 'main', 'AndroidManifest.xml')
apk = os.path.join(target, 'resources.ap_')
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest,
       '-S', os.path.join(root, 'src', 'main', 'res')]
for lib in sorted(os.listdir(res_out)):
    if os.path.isdir(os.path.join(res_out, lib, 'res')):
        cmd += ['-S', os.path.join(res_out, lib, 'res')]
cmd += ['-I', framework, '-J', gen, '--extra-packages', packages, '-F', apk]
subprocess.run(cmd, check=True)

config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as out:
    out.write(f'android_merged_manifest={manifest}\nandroid_resource_apk={apk}\n'
              'android_custom_package=org.dorvonor.gfvpn\n')
