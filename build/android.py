#!/usr/bin/env python3
"""The Android part of the Maven build (generate-sources), what the Android Gradle plugin would do:
- puts the classes of each .aar (classes.jar, libs/*.jar) into target/classes, test-only ones into target/test-classes;
- compiles src/main/res with the libraries' res through Debian's aapt into target/resources.ap_ and R.java files
  (aapt 1 rejects parts of today's library res: those parts are rewritten in copies, see fix_res);
- generates a binding class for each layout of src/main/res (package <app>.databinding), a ViewDataBinding with
  fields for the views with an id and a setter/getter for each <data> variable, and androidx.databinding.DataBinderMapperImpl (with DataBindingComponent)
  mapping layout ids to them, so view binding (inflate/bind) and DataBindingUtil (setContentView/inflate) work as on a
  device (a <layout> root is stripped for aapt; binding expressions @{...} are not compiled);
- writes Robolectric's com/android/tools/test_config.properties.
Usage: android.py PROJECT_DIR APP_PACKAGE"""
import os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
base, app_pkg = sys.argv[1], sys.argv[2]
target = os.path.join(base, 'target')
gen = os.path.join(target, 'generated-sources', 'android')
res_dir = os.path.join(base, 'src', 'main', 'res')
manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')


def aars(kind):
    d = os.path.join(target, 'aar', kind)
    return {f[:-4]: os.path.join(d, f) for f in sorted(os.listdir(d)) if f.endswith('.aar')} if os.path.isdir(d) else {}


def unpack_classes(aar, out):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                with z.open(name) as jar, zipfile.ZipFile(jar) as j:
                    for entry in j.namelist():
                        if not entry.endswith('/') and (not entry.startswith('META-INF/') or entry.endswith('.kotlin_module')):
                            j.extract(entry, out)


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'android:attr/(\w+)', out))


def fix_res(src, dst, known):
    """Copies a library's res into dst, rewritten so that aapt 1 (framework API 29) takes it."""
    macros = {}
    for root, _, files in os.walk(src):
        for f in files:
            if f.endswith('.xml') and os.path.basename(root).startswith('values'):
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(root, f), encoding='utf-8').read()):
                    macros[m.group(1)] = m.group(2).strip()
    for root, _, files in os.walk(src):
        folder = os.path.basename(root)
        v = re.search(r'-v(\d+)', folder)
        if v and int(v.group(1)) >= 30:
            continue
        rel = os.path.relpath(root, src)
        for f in files:
            data = open(os.path.join(root, f), 'rb').read()
            if f.endswith('.xml'):
                text = data.decode('utf-8')
                text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
                text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
                text = text.replace('android:lStar', 'android_lStar')
                # android attributes unknown to framework-res
                def known_attr(name):
                    return name in known or name == 'lStar'
                text = re.sub(r'<attr name="android:(\w+)"[^>]*?/>', lambda m: ('<attr name="android:%s"/>' % m.group(1)) if known_attr(m.group(1)) else '', text)
                text = re.sub(r'<attr format="[^"]*" name="android:(\w+)"\s*/>', lambda m: ('<attr name="android:%s"/>' % m.group(1)) if known_attr(m.group(1)) else '', text)
                text = re.sub(r'<item name="android:(\w+)"[^>]*>[^<]*</item>', lambda m: m.group(0) if known_attr(m.group(1)) else '', text)
                text = re.sub(r'\sandroid:(\w+)="[^"]*"', lambda m: m.group(0) if known_attr(m.group(1)) or m.group(1) in ('id',) else '', text)
                if folder.startswith('layout'):
                    text = text.replace('"@id/', '"@+id/')
                data = text.encode('utf-8')
            os.makedirs(os.path.join(dst, rel), exist_ok=True)
            open(os.path.join(dst, rel, f), 'wb').write(data)


def aar_package(aar):
    with zipfile.ZipFile(aar) as z:
        m = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode('utf-8'))
        has_r = 'R.txt' in z.namelist() and z.read('R.txt').strip()
        has_res = any(n.startswith('res/') and not n.endswith('/') for n in z.namelist())
        return m.group(1), has_r, has_res


def resources(main):
    res_copies = os.path.join(target, 'aar-res')
    known = framework_attrs()
    dirs, packages = [], []
    for name, aar in main.items():
        pkg, has_r, has_res = aar_package(aar)
        if has_r:
            packages.append(pkg)
        if not has_res:
            continue
        raw = os.path.join(res_copies, 'raw', name)
        fixed = os.path.join(res_copies, 'fixed', name)
        if not os.path.isdir(fixed):
            with zipfile.ZipFile(aar) as z:
                z.extractall(raw, [n for n in z.namelist() if n.startswith('res/')])
            fix_res(os.path.join(raw, 'res'), fixed, known)
        dirs.append(fixed)
    lstar = os.path.join(res_copies, 'lstar', 'values')
    os.makedirs(lstar, exist_ok=True)
    open(os.path.join(lstar, 'attrs.xml'), 'w').write('<resources><attr name="android_lStar" format="float"/></resources>\n')
    dirs.append(os.path.dirname(lstar))
    os.makedirs(gen, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest, '-I', FRAMEWORK,
           '-J', gen, '-F', os.path.join(target, 'resources.ap_'), '--min-sdk-version', '24', '--target-sdk-version', '34',
           '--extra-packages', ':'.join(p for p in dict.fromkeys(packages) if p != app_pkg)]
    cmd += ['-A', merged_assets(main)]
    if os.path.isdir(res_dir):
        cmd += ['-S', app_res()]
    for d in dirs:
        cmd += ['-S', d]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit('aapt failed:\n' + r.stderr[-6000:])


def strip_layout(text):
    """A data-binding layout (<layout> root holding <data> and the view root) as aapt takes it: the view root alone."""
    m = re.search(r'<layout\b([^>]*)>', text)
    if not m:
        return text
    body = re.sub(r'<data\b.*?</data>|<data\s*/>', '', text[m.end():], flags=re.S).replace('</layout>', '')
    root = re.search(r'<([\w.]+)([^>]*)', body)
    ns = ''.join(x for x in re.findall(r'\s+xmlns:\w+="[^"]*"', m.group(1)) if x.split('=')[0].strip() not in root.group(2))
    return text[:m.start()] + body[:root.end(1)] + ns + body[root.end(1):]


def app_res():
    """src/main/res copied for aapt, data-binding layouts stripped to their view root."""
    out = os.path.join(target, 'app-res')
    shutil.rmtree(out, ignore_errors=True)
    shutil.copytree(res_dir, out)
    for folder in os.listdir(out):
        if folder.startswith('layout'):
            for f in os.listdir(os.path.join(out, folder)):
                path = os.path.join(out, folder, f)
                text = open(path, encoding='utf-8').read()
                if '<layout' in text:
                    open(path, 'w', encoding='utf-8').write(strip_layout(text))
    return out


def camel(name, upper):
    parts = [p for p in name.split('_') if p]
    s = ''.join(p[:1].upper() + p[1:] for p in parts)
    return s if upper else s[:1].lower() + s[1:]


VIEW_PKGS = {'View', 'ViewGroup', 'ViewStub', 'SurfaceView', 'TextureView', 'WebView'}


def view_class(tag):
    if '.' in tag:
        return tag
    if tag in VIEW_PKGS:
        return ('android.webkit.' if tag == 'WebView' else 'android.view.') + tag
    return 'android.widget.' + tag


def bindings():
    """A binding class per layout (a ViewDataBinding: fields for the views with an id, inflate/bind as the Gradle plugin
    makes them) and the DataBinderMapperImpl that DataBindingUtil looks them up in."""
    out_dir = os.path.join(gen, *app_pkg.split('.'), 'databinding')
    layouts = {}
    for folder in sorted(os.listdir(res_dir)) if os.path.isdir(res_dir) else []:
        if folder.startswith('layout'):
            for f in os.listdir(os.path.join(res_dir, folder)):
                if f.endswith('.xml'):
                    layouts.setdefault(f[:-4], os.path.join(res_dir, folder, f))
    if layouts:
        os.makedirs(out_dir, exist_ok=True)
    cases = []
    for name, path in layouts.items():
        text = open(path, encoding='utf-8').read()
        text = re.sub(r'<!--.*?-->', '', text, flags=re.S)
        tags = re.findall(r'<([\w.]+)((?:\s+[\w:]+="[^"]*")*)\s*/?>', text)
        tags = [t for t in tags if t[0] not in ('layout', 'data', 'variable', 'import', 'requestFocus', 'tag')]
        root_tag = tags[0][0] if tags else 'View'
        root_cls = 'android.view.View' if root_tag == 'merge' else view_class(root_tag)
        fields = []
        for tag, attrs in tags[1:] if root_tag != 'merge' else tags:
            m = re.search(r'android:id="@\+?id/(\w+)"', attrs)
            if not m:
                continue
            cls = view_class(tag)
            if tag == 'include':
                lay = re.search(r'layout="@layout/(\w+)"', attrs)
                cls = '%s.databinding.%sBinding' % (app_pkg, camel(lay.group(1), True)) if lay and lay.group(1) in layouts else 'android.view.View'
            fields.append((m.group(1), cls, tag == 'include' and cls != 'android.view.View'))
        cname = camel(name, True) + 'Binding'
        decl = ''.join('  public final %s %s;\n' % (c, camel(i, False)) for i, c, _ in fields)
        for v in re.findall(r'<variable\b[^>]*>', text):  # <data> variables: a field with its setter and getter
            n, t = re.search(r'name="(\w+)"', v).group(1), re.search(r'type="([^"]+)"', v).group(1)
            decl += '  private %s m%s;\n  public void set%s(%s value) { m%s = value; }\n  public %s get%s() { return m%s; }\n' % (
                t, camel(n, True), camel(n, True), t, camel(n, True), t, camel(n, True), camel(n, True))
        assign = ''.join(('    this.%s = %s.bind(root.findViewById(%s.R.id.%s));\n' % (camel(i, False), c, app_pkg, i)) if inc else
                         '    this.%s = (%s) root.findViewById(%s.R.id.%s);\n' % (camel(i, False), c, app_pkg, i) for i, c, inc in fields)
        merge = root_tag == 'merge'
        src = '''// Generated by build/android.py from res/layout/%(name)s.xml
package %(pkg)s.databinding;

public final class %(cname)s extends androidx.databinding.ViewDataBinding {
%(decl)s
  private %(cname)s(%(root)s root) {
    super((androidx.databinding.DataBindingComponent) null, root, 0);
%(assign)s%(tag)s  }

  @Override public %(root)s getRoot() { return (%(root)s) super.getRoot(); }

  public static %(cname)s inflate(android.view.LayoutInflater inflater) { return inflate(inflater, null, false); }

  public static %(cname)s inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attach) {
    android.view.View root = inflater.inflate(%(pkg)s.R.layout.%(name)s, parent, %(attach)s);
    return bind(%(bindroot)s);
  }

  public static %(cname)s bind(android.view.View view) { return new %(cname)s((%(root)s) view); }

  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override public boolean setVariable(int variableId, Object value) { return false; }
  @Override protected void executeBindings() { }
  @Override public void invalidateAll() { }
  @Override public boolean hasPendingBindings() { return false; }
}
''' % dict(tag='' if merge else '    setRootTag(root);\n', name=name, pkg=app_pkg, cname=cname, root=root_cls, decl=decl, assign=assign,
           attach='true' if merge else 'attach',
           bindroot="attach ? parent.getChildAt(parent.getChildCount() - 1) : root" if not merge else 'parent')
        open(os.path.join(out_dir, cname + '.java'), 'w').write(src)
        cases.append('    if (layoutId == %s.R.layout.%s) return %s.databinding.%s.bind(%s);\n'
                     % (app_pkg, name, app_pkg, cname, '(android.view.View) view.getParent()' if merge else 'view'))
    mapper = os.path.join(gen, 'androidx', 'databinding')
    os.makedirs(mapper, exist_ok=True)
    open(os.path.join(mapper, 'DataBindingComponent.java'), 'w').write(
        '// Generated by build/android.py: no binding adapters here\npackage androidx.databinding;\n\npublic interface DataBindingComponent { }\n')
    open(os.path.join(mapper, 'DataBinderMapperImpl.java'), 'w').write('''// Generated by build/android.py: the layout ids of src/main/res mapped to their binding classes
package androidx.databinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  @Override public ViewDataBinding getDataBinder(DataBindingComponent component, android.view.View view, int layoutId) {
%s    return null;
  }

  @Override public ViewDataBinding getDataBinder(DataBindingComponent component, android.view.View[] views, int layoutId) {
    return views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
  }

  @Override public int getLayoutId(String tag) { return 0; }

  @Override public String convertBrIdToString(int id) { return null; }
}
''' % ''.join(cases))


def merged_assets(main):
    """src/main/assets with the libraries' assets (libphonenumber's metadata) beside them, as Gradle merges them."""
    out = os.path.join(target, 'merged-assets')
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    for aar in main.values():
        with zipfile.ZipFile(aar) as z:
            names = [n for n in z.namelist() if n.startswith('assets/') and not n.endswith('/')]
            for n in names:
                os.makedirs(os.path.dirname(os.path.join(out, n[7:])), exist_ok=True)
                open(os.path.join(out, n[7:]), 'wb').write(z.read(n))
    if os.path.isdir(os.path.join(base, 'src', 'main', 'assets')):
        shutil.copytree(os.path.join(base, 'src', 'main', 'assets'), out, dirs_exist_ok=True)
    return out


def main():
    main_aars, all_aars = aars('main'), aars('all')
    marker = os.path.join(target, 'aar', '.unpacked')
    if not os.path.exists(marker):
        for name, aar in all_aars.items():
            unpack_classes(aar, os.path.join(target, 'classes' if name in main_aars else 'test-classes'))
        open(marker, 'w').close()
    resources(main_aars)
    bindings()
    cfg = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    assets = os.path.join(target, 'merged-assets')
    open(os.path.join(cfg, 'test_config.properties'), 'w').write(
        'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=%s\n'
        % (os.path.join(target, 'resources.ap_'), manifest, assets, app_pkg))


main()
