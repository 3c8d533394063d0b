#!/usr/bin/env python3
"""The staged compile's list, and the errors left in the whole tree.

Run after `mvn generate-sources` (it reads target/, or $BUILD_DIR, for the AARs, R classes and 002 sources):
  python3 tools/compile_set.py report [path-prefix ...]  errors per file over the whole tree
  python3 tools/compile_set.py update                    finds what compiles, rewrites pom.xml's list of what is still out
  python3 tools/compile_set.py why <path fragment> ...   what keeps a file out: its errors against what is in the build
"""
import collections, fcntl, glob, os, re, subprocess, sys, tempfile

TOP = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
BUILD = os.path.relpath(os.path.join(TOP, os.environ.get('BUILD_DIR', 'target')), TOP)
ROOTS = ['001_com/src/main/java', BUILD + '/src-002', 'stubs/java', BUILD + '/generated-sources/r']
OWN = ROOTS[:2]
MARK = re.compile(r'(<!--OUT-->\n)(.*?)(\s*</excludes>)', re.S)


def deps_changed(cache):
    # the list of what is out changes often; only a change of the dependencies calls for a new class path
    deps = re.sub(r'<!--OUT-->.*?</excludes>', '', open('pom.xml').read(), flags=re.S)
    mark = cache + '.pom'
    if os.path.exists(mark) and open(mark).read() == deps:
        return False
    open(mark, 'w').write(deps)
    return True


def classpath():
    cache = BUILD + '/compile-classpath.txt'
    if not os.path.exists(cache) or os.path.getmtime(cache) < os.path.getmtime('pom.xml') and deps_changed(cache):
        subprocess.run(['mvn', '-q', '-o', 'dependency:build-classpath', '-Dmdep.includeScope=compile',
                        '-Dmdep.outputFile=' + cache], check=True, stdout=subprocess.DEVNULL)
    jars = [p for p in open(cache).read().strip().split(':') if p.endswith('.jar')]
    return ':'.join(jars + sorted(glob.glob(BUILD + '/aar/*/classes.jar') + glob.glob(BUILD + '/aar/*/libs/*.jar')))


def sources():
    out = []
    for root in ROOTS:
        for d, _, files in os.walk(root):
            out += [os.path.join(d, f) for f in files if f.endswith('.java')]
    return sorted(out)


def javac(files):
    with tempfile.TemporaryDirectory() as tmp:
        with open(os.path.join(tmp, 'files'), 'w') as f:
            f.write('\n'.join(files))
        r = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-source', '8', '-target', '8', '-Xlint:-options',
                            '-proc:none', '-implicit:none', '-Xmaxerrs', '1000000', '-sourcepath', '', '-cp', classpath(),
                            '-d', tmp, '@' + os.path.join(tmp, 'files')], capture_output=True, text=True)
    errors, last = collections.defaultdict(list), None
    for line in r.stderr.splitlines():
        m = re.match(r'^(\S+\.java):(\d+): error: (.*)$', line)
        if m:
            last = errors[os.path.relpath(m.group(1))]
            last.append(m.group(2) + ': ' + m.group(3))
        elif last and line.strip().startswith('symbol:'):
            last[-1] += ' (' + line.strip()[7:].strip() + ')'
    if r.returncode and not errors:
        sys.exit(r.stderr)
    return errors


def own(path):
    for root in OWN:
        if path.startswith(root + '/'):
            return path[len(root) + 1:]
    return None


def report(prefixes):
    errors = javac(sources())
    rows = [(p, e) for p, e in errors.items() if not prefixes or any(p.startswith(x) or x in p for x in prefixes)]
    for path, errs in sorted(rows):
        print(f'{path}: {len(errs)} errors')
        for e in errs[:20]:
            print('    ' + e)
    print(f'{len(rows)} files with errors, {sum(len(e) for _, e in rows)} errors')


def update():
    lock = open('.git/compile_set.lock', 'w')
    fcntl.flock(lock, fcntl.LOCK_EX)
    files = sources()
    out = set()
    while True:
        errors = javac([f for f in files if f not in out])
        bad = set(errors)
        stuck = [p for p in bad if own(p) is None]
        if stuck:
            sys.exit('errors outside the project\'s own sources:\n' + '\n'.join(f'{p}: {errors[p][:3]}' for p in stuck))
        if not bad:
            break
        out |= bad
        print(f'{len(bad)} more out, {len(out)} in all', file=sys.stderr)
    names = sorted(own(p) for p in out)
    # a folder whose every file, in every source root, is out is written as folder/**
    alls = collections.defaultdict(set)
    for p in files:
        rel = next((p[len(r) + 1:] for r in ROOTS if p.startswith(r + '/')), None)
        if rel:
            parts = rel.split('/')
            for i in range(1, len(parts)):
                alls['/'.join(parts[:i])].add(rel)
    outset = set(names)
    lines, done = [], set()
    for rel in names:
        if rel in done:
            continue
        parts = rel.split('/')
        folder = None
        for i in range(1, len(parts)):
            d = '/'.join(parts[:i])
            if alls[d] <= outset:
                folder = d
                break
        if folder:
            lines.append(f'            <exclude>{folder}/**</exclude>')
            done |= alls[folder]
        else:
            lines.append(f'            <exclude>{rel}</exclude>')
            done.add(rel)
    pom = open('pom.xml').read()
    pom = MARK.sub(lambda m: m.group(1) + ''.join(l + '\n' for l in sorted(set(lines))) + m.group(3).lstrip('\n'), pom)
    open('pom.xml', 'w').write(pom)
    print(f'{len(files) - len(out)} files compile, {len(out)} still out ({len(lines)} lines in pom.xml)')


def excluded(rel):
    pats = re.findall(r'<exclude>([^<]+)</exclude>', MARK.search(open('pom.xml').read()).group(2))
    return any(rel == p or (p.endswith('/**') and rel.startswith(p[:-2])) for p in pats)


def why(prefixes):
    files = sources()
    wanted = [f for f in files if any(x in f for x in prefixes)]
    inset = [f for f in files if not (own(f) and excluded(own(f)))]
    errors = javac(sorted(set(inset) | set(wanted)))
    for path in wanted:
        errs = errors.get(path, [])
        print(f'{path}: {"in the build" if path in inset else "out"}, {len(errs)} errors against the build')
        for e in errs[:30]:
            print('    ' + e)


if __name__ == '__main__':
    os.chdir(TOP)
    {'report': lambda: report(sys.argv[2:]), 'update': update, 'why': lambda: why(sys.argv[2:])}[sys.argv[1]]()
