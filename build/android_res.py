#!/usr/bin/env python3
"""Android resource step of the Maven build (phase generate-sources).

Usage: android_res.py <project dir> <target dir> <framework-res.apk>

1. Unpacks every AAR of target/aars.txt: classes.jar and libs/*.jar into target/classes, res/ into
   target/aar-res/<n> with the rewrites that Debian's aapt v1 needs (it does not read aapt2 constructs).
2. Compiles src/main/res (and the AAR res as overlays, in Maven's order) with aapt into
   target/resources.ap_, pinning every resource that the committed R classes name to its committed id.
   aapt v1 insists on attr being type 0x01, while the committed R has anim=0x01 and attr=0x03: public.xml
   is written with those two type bytes swapped, and they are swapped back inside resources.ap_ afterwards.
3. Writes an R class for each AAR package (names from the AAR's R.txt, values from this build) into
   target/generated-sources/r, and fails when a committed R value differs from what aapt assigned.
4. Writes Robolectric's test_config.properties, which points it at the manifest, resources.ap_ and assets.
"""
import hashlib
import io
import os
import re
import shutil
import struct
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

BASE, TARGET, FRAMEWORK = sys.argv[1:4]
RES = os.path.join(BASE, 'src/main/res')
ASSETS = os.path.join(BASE, 'src/main/assets')
MANIFEST = os.path.join(BASE, 'src/main/AndroidManifest.xml')
CLASSES = os.path.join(TARGET, 'classes')
GEN_R = os.path.join(TARGET, 'generated-sources/r')
AAR_RES = os.path.join(TARGET, 'aar-res')
APK = os.path.join(TARGET, 'resources.ap_')
COMMITTED_R = ['com/priratra/audio2txt/R.java', 'com/priratra/globallibs/R.java',
               'com/priratra/langlibs/R.java', 'com/priratra/cnlibs/R.java', 'com/elnora/oaid/R.java']
ANDROID_NS = 'http://schemas.android.com/apk/res/android'
for prefix, uri in (('android', ANDROID_NS), ('app', 'http://schemas.android.com/apk/res-auto'),
                    ('tools', 'http://schemas.android.com/tools'), ('aapt', 'http://schemas.android.com/aapt'),
                    ('xliff', 'urn:oasis:names:tc:xliff:document:1.2')):
    ET.register_namespace(prefix, uri)


def swap_type(value):
    """Swaps the anim (0x01) and attr (0x03) type bytes of an app resource id."""
    if value >> 24 == 0x7f and (value >> 16) & 0xff in (1, 3):
        return (value & 0xff00ffff) | ((4 - ((value >> 16) & 0xff)) << 16)
    return value


def run(cmd):
    result = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout)
        sys.exit('failed: ' + ' '.join(cmd[:3]))
    return result.stdout


# ---------------------------------------------------------------- inputs and the up-to-date check
aars = [p for p in open(os.path.join(TARGET, 'aars.txt')).read().strip().split(os.pathsep) if p]


def tree_stamp():
    h = hashlib.sha1()
    for root in (RES, ASSETS):
        for dirpath, _, files in sorted(os.walk(root)):
            for f in sorted(files):
                p = os.path.join(dirpath, f)
                h.update(('%s %d %d\n' % (p, os.path.getsize(p), os.path.getmtime(p))).encode())
    for p in [MANIFEST, __file__] + [os.path.join(BASE, 'src/main/java', r) for r in COMMITTED_R] + aars:
        h.update(('%s %d\n' % (p, os.path.getmtime(p))).encode())
    return h.hexdigest()


STAMP = os.path.join(TARGET, 'android_res.stamp')
stamp = tree_stamp()
if os.path.exists(STAMP) and open(STAMP).read() == stamp and os.path.exists(APK) \
        and os.path.isdir(os.path.join(CLASSES, 'androidx')):
    print('android resources up to date')
    sys.exit(0)

# ---------------------------------------------------------------- framework names (API 29)
fw_dump = run(['aapt', 'dump', 'resources', FRAMEWORK])
FRAMEWORK_NAMES = set(re.findall(r'spec resource 0x[0-9a-f]+ android:(\w+/[\w.]+)', fw_dump))
FRAMEWORK_ATTRS = {n.split('/')[1] for n in FRAMEWORK_NAMES if n.startswith('attr/')}


def known_android_ref(text):
    """False for a reference to a framework resource that API 29 does not have."""
    for m in re.finditer(r'[@?](?:\*?android:)(\w+)/([\w.]+)', text):
        if '%s/%s' % (m.group(1), m.group(2)) not in FRAMEWORK_NAMES:
            return False
    return True


def android_attr_ok(name):
    return not name.startswith('android:') or name[8:] in FRAMEWORK_ATTRS


# ---------------------------------------------------------------- 1. unpack the AARs
for d in (AAR_RES, GEN_R):
    shutil.rmtree(d, ignore_errors=True)
os.makedirs(CLASSES, exist_ok=True)
services = {}
aar_infos = []  # (package, R.txt text, res dir or None)
for n, aar in enumerate(aars):
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        jars = [x for x in names if x == 'classes.jar' or (x.startswith('libs/') and x.endswith('.jar'))]
        for jar in jars:
            tmp = os.path.join(TARGET, 'aar-tmp.jar')
            with open(tmp, 'wb') as f:
                f.write(z.read(jar))
            with zipfile.ZipFile(tmp) as j:
                for e in j.namelist():
                    if e.endswith('/') or e.startswith('META-INF/versions/') or e.endswith('module-info.class'):
                        continue
                    if e.startswith('META-INF/services/'):
                        services.setdefault(e, []).append(j.read(e).decode())
                        continue
                    if e.startswith('META-INF/'):
                        continue
                    out = os.path.join(CLASSES, e)
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    data = j.read(e)
                    if e.endswith('.class') and data[6:8] == b'\x00\x33' and b'StackMapTable' not in data:
                        # Java 7 class files without stack map frames (the WeChat SDK's) fail the JVM's
                        # verifier; as version 50 the verifier infers the types itself.
                        data = data[:6] + b'\x00\x32' + data[8:]
                    with open(out, 'wb') as f:
                        f.write(data)
            os.remove(tmp)
        manifest = z.read('AndroidManifest.xml').decode('utf-8') if 'AndroidManifest.xml' in names else ''
        m = re.search(r'package="([^"]+)"', manifest)
        rtxt = z.read('R.txt').decode() if 'R.txt' in names else ''
        res_dir = None
        if any(x.startswith('res/') and not x.endswith('/') for x in names):
            res_dir = os.path.join(AAR_RES, str(n))
            for x in names:
                if x.startswith('res/') and not x.endswith('/'):
                    out = os.path.join(res_dir, x[4:])
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    with open(out, 'wb') as f:
                        f.write(z.read(x))
        if m:
            aar_infos.append((m.group(1), rtxt, res_dir))
        elif res_dir:
            aar_infos.append((None, rtxt, res_dir))
# Test-only AARs (androidx.test:monitor): classes only, into target/test-classes.
test_list = os.path.join(TARGET, 'aars-test.txt')
if os.path.exists(test_list):
    for aar in open(test_list).read().strip().split(os.pathsep):
        if aar and aar not in aars:
            with zipfile.ZipFile(aar) as z, zipfile.ZipFile(io.BytesIO(z.read('classes.jar'))) as j:
                for e in j.namelist():
                    if e.endswith('.class'):
                        out = os.path.join(TARGET, 'test-classes', e)
                        os.makedirs(os.path.dirname(out), exist_ok=True)
                        with open(out, 'wb') as f:
                            f.write(j.read(e))
for e, parts in services.items():
    out = os.path.join(CLASSES, e)
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, 'w') as f:
        f.write('\n'.join(p.strip() for p in parts) + '\n')


# ---------------------------------------------------------------- AAR res rewrites for aapt v1
def rewrite_values(path, macros):
    tree = ET.parse(path)
    root = tree.getroot()
    changed = False
    for parent in root.iter():
        for child in list(parent):
            tag = child.tag
            name = child.get('name', '')
            if tag in ('macro', 'overlayable', 'public', 'staging-public-group', 'staging-public-group-final'):
                parent.remove(child)
                changed = True
                continue
            if tag == 'attr' and name.startswith('android:'):
                if not android_attr_ok(name):
                    parent.remove(child)
                    changed = True
                    continue
                if 'format' in child.attrib:
                    del child.attrib['format']
                    changed = True
            if tag == 'item' and parent.tag == 'style' and not android_attr_ok(name):
                parent.remove(child)
                changed = True
                continue
            if tag == 'id':
                child.tag = 'item'
                child.set('type', 'id')
                changed = True
            if tag == 'dimen' and (child.text or '').strip().endswith('%'):
                child.tag = 'item'
                child.set('type', 'dimen')
                child.set('format', 'fraction')
                changed = True
            text = child.text or ''
            if '@macro/' in text:
                child.text = re.sub(r'@macro/([\w.]+)', lambda mm: macros.get(mm.group(1), '@null'), text)
                text = child.text
                changed = True
            if not known_android_ref(text) and len(child) == 0:
                child.text = '@null'
                changed = True
    if changed:
        tree.write(path, encoding='utf-8', xml_declaration=True)


def rewrite_xml_file(path, is_layout, macros):
    text = open(path, encoding='utf-8').read()
    orig = text
    text = re.sub(r'@macro/([\w.]+)', lambda mm: macros.get(mm.group(1), '@null'), text)
    if is_layout:
        text = text.replace('"@id/', '"@+id/')

    def attr_fix(mm):
        name, value = mm.group(1), mm.group(2)
        if not android_attr_ok('android:' + name):
            return ''
        if not known_android_ref(value):
            return ' android:%s="@null"' % name
        return mm.group(0)
    text = re.sub(r'\s+android:(\w+)="([^"]*)"', attr_fix, text)
    if text != orig:
        open(path, 'w', encoding='utf-8').write(text)


def newer_than_29(folder):
    m = re.search(r'-v(\d+)$', folder)
    return m is not None and int(m.group(1)) >= 30


for _, _, res_dir in aar_infos:
    if not res_dir:
        continue
    macros = {}
    for folder in os.listdir(res_dir):
        if newer_than_29(folder):
            shutil.rmtree(os.path.join(res_dir, folder))
    for folder in os.listdir(res_dir):
        if folder.startswith('values'):
            for f in os.listdir(os.path.join(res_dir, folder)):
                for mm in re.finditer(r'<macro name="([\w.]+)">([^<]*)</macro>',
                                      open(os.path.join(res_dir, folder, f), encoding='utf-8').read()):
                    macros[mm.group(1)] = mm.group(2).strip()
    for folder in os.listdir(res_dir):
        for f in os.listdir(os.path.join(res_dir, folder)):
            p = os.path.join(res_dir, folder, f)
            if folder.startswith('values'):
                rewrite_values(p, macros)
            elif f.endswith('.xml'):
                rewrite_xml_file(p, folder.startswith('layout'), macros)

# ---------------------------------------------------------------- 2. aapt, twice
committed = {}  # (type, name) -> value
committed_styleables = {}
for rel in COMMITTED_R:
    text = open(os.path.join(BASE, 'src/main/java', rel), encoding='utf-8').read()
    for cm in re.finditer(r'class (\w+) \{(.*?)\n    \}', text, re.S):
        rtype = cm.group(1)
        for fm in re.finditer(r'public static (?:final )?int (\w+) = (0x[0-9a-fA-F]+|\d+);', cm.group(2)):
            if rtype == 'styleable':
                continue
            value = int(fm.group(2), 0)
            old = committed.setdefault((rtype, fm.group(1)), value)
            if old != value:
                sys.exit('committed R files disagree on %s/%s' % (rtype, fm.group(1)))
        for fm in re.finditer(r'public static (?:final )?int\[\] (\w+) = new int\[\]\{([^}]*)\}', cm.group(2)):
            committed_styleables[fm.group(1)] = [int(v, 0) for v in fm.group(2).replace(' ', '').split(',') if v]

app_res = os.path.join(TARGET, 'app-res')
shutil.rmtree(app_res, ignore_errors=True)
if os.path.isdir(RES):
    shutil.copytree(RES, app_res)
os.makedirs(os.path.join(app_res, 'values'), exist_ok=True)
# Every committed id is declared, so that aapt can pin it (aapt makes no id from <public> alone).
with open(os.path.join(app_res, 'values', 'committed_ids.xml'), 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (rtype, name) in sorted(committed):
        if rtype == 'id':
            f.write('    <item type="id" name="%s"/>\n' % name)
    f.write('</resources>\n')

res_args = ['-S', app_res] + [a for _, _, d in aar_infos if d for a in ('-S', d)]
asset_args = ['-A', ASSETS] if os.path.isdir(ASSETS) else []


def aapt_package(symbols_dir):
    os.makedirs(symbols_dir, exist_ok=True)
    scratch = os.path.join(TARGET, 'aapt-scratch')
    shutil.rmtree(scratch, ignore_errors=True)
    os.makedirs(scratch)
    run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', MANIFEST,
         '-I', FRAMEWORK] + res_args + asset_args +
        ['-J', scratch, '--custom-package', 'aapt.unused', '--output-text-symbols', symbols_dir, '-F', APK])
    return open(os.path.join(symbols_dir, 'R.txt')).read()


def dotted_names():
    """Resource names with dots (style Theme.X is R's Theme_X), by type."""
    found = {}
    for d in [app_res] + [x for _, _, x in aar_infos if x]:
        for folder in os.listdir(d):
            if not folder.startswith('values'):
                continue
            for f in os.listdir(os.path.join(d, folder)):
                for mm in re.finditer(r'<(\w+)[^>]*?\bname="([\w.]+)"',
                                      open(os.path.join(d, folder, f), encoding='utf-8').read()):
                    if '.' in mm.group(2):
                        found[mm.group(2).replace('.', '_')] = mm.group(2)
    return found


first = aapt_package(os.path.join(TARGET, 'aapt-pass1'))
defined = set(re.findall(r'^int (\w+) (\w+) ', first, re.M))
dotted = dotted_names()
with open(os.path.join(app_res, 'values', 'public.xml'), 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (rtype, name), value in sorted(committed.items()):
        if (rtype, name) in defined:
            f.write('    <public type="%s" name="%s" id="0x%08x"/>\n'
                    % (rtype, dotted.get(name, name) if rtype == 'style' else name, swap_type(value)))
    f.write('</resources>\n')
symbols = aapt_package(os.path.join(TARGET, 'aapt-pass2'))


# ---------------------------------------------------------------- swap anim/attr back inside the apk
def patch_value(buf, off):
    """Res_value at off: u16 size, u8 res0, u8 dataType, u32 data."""
    data_type = buf[off + 3]
    if data_type in (0x01, 0x02, 0x07, 0x08):
        struct.pack_into('<I', buf, off + 4, swap_type(struct.unpack_from('<I', buf, off + 4)[0]))


def patch_u32(buf, off):
    struct.pack_into('<I', buf, off, swap_type(struct.unpack_from('<I', buf, off)[0]))


def patch_arsc(data):
    buf = bytearray(data)
    _, header_size, _ = struct.unpack_from('<HHI', buf, 0)
    pos = header_size
    while pos < len(buf):
        ctype, chead, csize = struct.unpack_from('<HHI', buf, pos)
        if ctype == 0x0200:
            type_strings = struct.unpack_from('<I', buf, pos + 268)[0]
            pool = pos + type_strings
            offsets = pool + struct.unpack_from('<H', buf, pool + 2)[0]
            a, b = struct.unpack_from('<II', buf, offsets)[0], struct.unpack_from('<I', buf, offsets + 8)[0]
            struct.pack_into('<I', buf, offsets, b)
            struct.pack_into('<I', buf, offsets + 8, a)
            sub = pos + chead
            while sub < pos + csize:
                stype, shead, ssize = struct.unpack_from('<HHI', buf, sub)
                if stype in (0x0201, 0x0202) and buf[sub + 8] in (1, 3):
                    buf[sub + 8] = 4 - buf[sub + 8]
                if stype == 0x0201:
                    flags = buf[sub + 9]
                    if flags & 0x03:
                        sys.exit('sparse or 16-bit offsets in resources.arsc are not handled')
                    count, entries_start = struct.unpack_from('<II', buf, sub + 12)
                    for i in range(count):
                        eoff = struct.unpack_from('<I', buf, sub + shead + 4 * i)[0]
                        if eoff == 0xffffffff:
                            continue
                        entry = sub + entries_start + eoff
                        esize, eflags = struct.unpack_from('<HH', buf, entry)
                        if eflags & 0x0001:
                            patch_u32(buf, entry + 8)  # parent
                            n = struct.unpack_from('<I', buf, entry + 12)[0]
                            m = entry + esize
                            for _ in range(n):
                                patch_u32(buf, m)  # attribute key
                                patch_value(buf, m + 4)
                                m += 12
                        else:
                            patch_value(buf, entry + esize)
                sub += ssize
        pos += csize
    return bytes(buf)


def patch_xml(data):
    buf = bytearray(data)
    if len(buf) < 8 or struct.unpack_from('<H', buf, 0)[0] != 0x0003:
        return data
    pos = struct.unpack_from('<H', buf, 2)[0]
    while pos < len(buf):
        ctype, chead, csize = struct.unpack_from('<HHI', buf, pos)
        if ctype == 0x0180:
            for off in range(pos + chead, pos + csize, 4):
                patch_u32(buf, off)
        elif ctype == 0x0102:
            ext = pos + chead
            astart, asize, acount = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(acount):
                patch_value(buf, ext + astart + i * asize + 12)
        elif ctype == 0x0104:
            patch_value(buf, pos + chead + 4)
        pos += csize
    return bytes(buf)


tmp_apk = APK + '.tmp'
with zipfile.ZipFile(APK) as zin, zipfile.ZipFile(tmp_apk, 'w') as zout:
    for info in zin.infolist():
        data = zin.read(info.filename)
        if info.filename == 'resources.arsc':
            data = patch_arsc(data)
        elif info.filename.endswith('.xml') and (info.filename.startswith('res/')
                                                 or info.filename == 'AndroidManifest.xml'):
            data = patch_xml(data)
        zout.writestr(info, data)
os.replace(tmp_apk, APK)

# ---------------------------------------------------------------- 3. R values: checks and library R classes
values = {}
styleables = {}
for line in symbols.splitlines():
    parts = line.split(' ', 3)
    if parts[0] == 'int':
        values[(parts[1], parts[2])] = swap_type(int(parts[3], 0)) if parts[1] != 'styleable' else int(parts[3], 0)
    elif parts[0] == 'int[]':
        styleables[parts[2]] = [swap_type(int(v, 0)) for v in re.findall(r'0x[0-9a-f]+', parts[3])]

errors = ['%s/%s: committed 0x%08x, aapt 0x%08x' % (t, n, v, values[(t, n)])
          for (t, n), v in sorted(committed.items()) if (t, n) in values and values[(t, n)] != v]
errors += ['styleable %s: committed %s, aapt %s' % (n, v, styleables[n])
           for n, v in committed_styleables.items() if n in styleables and styleables[n] != v]
if errors:
    sys.exit('committed R ids differ from the compiled resources:\n' + '\n'.join(errors[:50]))

by_package = {}
for package, rtxt, _ in aar_infos:
    if package and rtxt and not package.startswith('com.priratra'):
        by_package.setdefault(package, set()).update(
            tuple(line.split(' ')[:3]) for line in rtxt.splitlines() if line.strip())
for package, fields in by_package.items():
    classes = {}
    for kind, rtype, name in fields:
        if kind == 'int[]':
            items = ', '.join('0x%08x' % v for v in styleables.get(name, []))
            decl = 'public static final int[] %s = { %s };' % (name, items)
        else:
            decl = 'public static final int %s = 0x%08x;' % (name, values.get((rtype, name), 0))
        classes.setdefault(rtype, []).append(decl)
    out = os.path.join(GEN_R, package.replace('.', '/'), 'R.java')
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, 'w') as f:
        f.write('package %s;\n\n// Generated by build/android_res.py.\npublic final class R {\n' % package)
        for rtype in sorted(classes):
            f.write('  public static final class %s {\n' % rtype)
            for decl in sorted(classes[rtype]):
                f.write('    %s\n' % decl)
            f.write('  }\n')
        f.write('}\n')

# ---------------------------------------------------------------- 4. Robolectric's resource configuration
cfg = os.path.join(CLASSES, 'com/android/tools/test_config.properties')
os.makedirs(os.path.dirname(cfg), exist_ok=True)
with open(cfg, 'w') as f:
    f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\n'
            'android_custom_package=com.priratra.audio2txt\n' % (MANIFEST, APK, ASSETS))
open(STAMP, 'w').write(stamp)
print('android resources compiled: %d committed ids checked' % sum(1 for k in committed if k in values))
