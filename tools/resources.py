#!/usr/bin/env python3
"""Compiles the app's resources for the Maven build, with Debian's aapt v1 (run in generate-sources).

Takes the AARs that maven-dependency-plugin copied to target/aar/<scope>/: unpacks each classes.jar
into target/classes (test-scoped ones into target/test-aar-classes), compiles src/main/res with every
AAR's res into target/resources.ap_ and writes the R classes the libraries read to
target/generated-sources/r. The hand-kept R classes of com.norrivik.remenu and androidx.navigation.common
are compiled instead of aapt's copies.

aapt v1 insists on attr being type 0x01, but the hand-kept R classes hold attrs at 0x7f03: public.xml
pins them at 0x7f01, and this script exchanges types 0x01 and 0x03 of package 0x7f afterwards, in the
table, in every compiled XML file and in the generated R sources."""
import glob, os, re, shutil, struct, subprocess, zipfile

TARGET = 'target'
RES = os.path.join(TARGET, 'aar-res')
GEN = os.path.join(TARGET, 'generated-sources', 'r')
APK = os.path.join(TARGET, 'resources.ap_')
HAND_KEPT = ['com/norrivik/remenu/R.java', 'androidx/navigation/common/R.java']


def swap(value):
    """The resource id with types 0x01 and 0x03 of package 0x7f exchanged."""
    if value >> 24 == 0x7f and (value >> 16) & 0xff in (1, 3):
        return value ^ 0x20000
    return value


def swap_at(b, offset):
    struct.pack_into('<I', b, offset, swap(struct.unpack_from('<I', b, offset)[0]))


def swap_value(b, offset):
    """A Res_value: a reference or an attribute reference (also dynamic) carries an id."""
    if b[offset + 3] in (0x01, 0x02, 0x07, 0x08):
        swap_at(b, offset + 4)


def chunks(b, start, end):
    while start < end:
        kind, header, size = struct.unpack_from('<HHI', b, start)
        yield start, kind, header, size
        start += size


def swap_table(b):
    for pkg, kind, header, size in chunks(b, struct.unpack_from('<H', b, 2)[0], len(b)):
        if kind != 0x0200 or struct.unpack_from('<I', b, pkg + 8)[0] != 0x7f:
            continue
        # The type names are looked up by type id - 1: exchange the first and third offsets.
        pool = pkg + struct.unpack_from('<I', b, pkg + 268)[0]
        offsets = pool + struct.unpack_from('<H', b, pool + 2)[0]
        first, third = struct.unpack_from('<I4xI', b, offsets)
        struct.pack_into('<I4xI', b, offsets, third, first)
        for chunk, kind, header, size in chunks(b, pkg + header, pkg + size):
            if kind in (0x0201, 0x0202) and b[chunk + 8] in (1, 3):
                b[chunk + 8] ^= 2
            if kind != 0x0201:
                continue
            count, entries = struct.unpack_from('<II', b, chunk + 12)
            for i in range(count):
                offset = struct.unpack_from('<I', b, chunk + header + 4 * i)[0]
                if offset == 0xffffffff:
                    continue
                entry = chunk + entries + offset
                entry_size, flags = struct.unpack_from('<HH', b, entry)
                if not flags & 1:
                    swap_value(b, entry + entry_size)
                    continue
                swap_at(b, entry + 8)  # the parent style
                item = entry + entry_size
                for _ in range(struct.unpack_from('<I', b, entry + 12)[0]):
                    swap_at(b, item)
                    swap_value(b, item + 4)
                    item += 12


def swap_xml(b):
    for chunk, kind, header, size in chunks(b, struct.unpack_from('<H', b, 2)[0], len(b)):
        if kind == 0x0180:  # the attribute ids
            for offset in range(chunk + header, chunk + size, 4):
                swap_at(b, offset)
        elif kind == 0x0102:  # a start tag and its attributes
            start, attr_size, count = struct.unpack_from('<HHH', b, chunk + header + 8)
            for i in range(count):
                swap_value(b, chunk + header + start + i * attr_size + 12)
        elif kind == 0x0104:  # text
            swap_value(b, chunk + header + 4)


def unpack(aar, classes):
    """Unpacks classes.jar into classes and res/ into RES; returns the AAR's package and res folder."""
    name = os.path.splitext(os.path.basename(aar))[0]
    with zipfile.ZipFile(aar) as z:
        if 'classes.jar' in z.namelist():
            jar = z.extract('classes.jar', os.path.join(RES, name))
            with zipfile.ZipFile(jar) as j:
                j.extractall(classes, [n for n in j.namelist() if not n.endswith('MANIFEST.MF')])
        package = re.search(rb'package="([^"]+)"', z.read('AndroidManifest.xml')).group(1).decode()
        res = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
        if not res:
            return package, None
        z.extractall(os.path.join(RES, name), res)
    for values in glob.glob(os.path.join(RES, name, 'res', 'values*', '*.xml')):
        with open(values, encoding='utf-8') as f:
            text = f.read()
        # aapt2's forms that aapt v1 doesn't read.
        fixed = re.sub(r'<id name="([^"]+)"/>', r'<item type="id" name="\1"/>', text)
        fixed = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', fixed)
        if fixed != text:
            with open(values, 'w', encoding='utf-8') as f:
                f.write(fixed)
    return package, os.path.join(RES, name, 'res')


def main():
    shutil.rmtree(RES, ignore_errors=True)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    libraries = []
    for scope in sorted(os.listdir(os.path.join(TARGET, 'aar'))):
        classes = os.path.join(TARGET, 'test-aar-classes' if scope == 'test' else 'classes')
        for aar in sorted(glob.glob(os.path.join(TARGET, 'aar', scope, '*.aar'))):
            library = unpack(aar, classes)
            if scope != 'test':
                libraries.append(library)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml',
               '-I', '/usr/share/android-framework-res/framework-res.apk', '-S', 'src/main/res',
               '--extra-packages', ':'.join(sorted({package for package, _ in libraries})),
               '-J', GEN, '-F', APK]
    ids = set()
    for _, res in libraries:
        if res:
            command += ['-S', res]
            for layout in glob.glob(os.path.join(res, '*', '*.xml')):
                with open(layout, encoding='utf-8') as f:
                    ids.update(re.findall(r'"@\+id/(\w+)"', f.read()))
    # aapt v1 reads an @id only after its @+id: declare them all ahead.
    os.makedirs(os.path.join(RES, 'ids', 'res', 'values'))
    with open(os.path.join(RES, 'ids', 'res', 'values', 'ids.xml'), 'w') as f:
        f.write('<resources>%s</resources>' % ''.join('<item type="id" name="%s"/>' % i for i in sorted(ids)))
    command += ['-S', os.path.join(RES, 'ids', 'res')]
    subprocess.run(command, check=True)

    with zipfile.ZipFile(APK) as z:
        entries = [(info, z.read(info)) for info in z.infolist()]
    with zipfile.ZipFile(APK, 'w') as z:
        for info, data in entries:
            data = bytearray(data)
            if info.filename == 'resources.arsc':
                swap_table(data)
            elif info.filename.endswith('.xml') and data[:2] == b'\x03\x00':
                swap_xml(data)
            z.writestr(info, bytes(data))
    for source in glob.glob(os.path.join(GEN, '**', 'R.java'), recursive=True):
        if any(source.endswith(kept) for kept in HAND_KEPT):
            os.remove(source)
            continue
        with open(source, encoding='utf-8') as f:
            text = f.read()
        with open(source, 'w', encoding='utf-8') as f:
            f.write(re.sub(r'0x7f0([13])', lambda m: {'1': '0x7f03', '3': '0x7f01'}[m.group(1)], text))


if __name__ == '__main__':
    main()
