#!/usr/bin/env python3
"""Finds which first-commit files compile: compiles every file of src/main/java not named in
excluded-sources.txt (plus stubs/ and the aapt R classes) with kotlinc, then javac, puts each file that
fails back on excluded-sources.txt, and repeats until nothing fails. With --readme it also rewrites
README.md's list of the files still out, each with the names the compiler could not resolve.

Run from the project root after `mvn -B -o clean generate-sources` (R and the AAR classes, and no stale
classes of the app, in target/classes):
  python3 tools/compile-pass.py [--all] [--readme]
--all starts from an empty list (every first-commit file is tried again)."""
import collections, os, re, shutil, subprocess, sys

BASE = os.getcwd()
SRC, TARGET = BASE + '/src/main/java', BASE + '/target'
WORK, EXCL = TARGET + '/compile-pass', BASE + '/excluded-sources.txt'
COMPILER_POM = '''<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
<groupId>x</groupId><artifactId>kc</artifactId><version>1</version><dependencies><dependency>
<groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-compiler-embeddable</artifactId>
<version>2.1.21</version></dependency></dependencies></project>'''


def classpath(pom_dir):
    out = WORK + '/cp.txt'
    subprocess.run(['mvn', '-B', '-q', '-o', 'dependency:build-classpath', '-Dmdep.outputFile=' + out],
                   cwd=pom_dir, check=True, stdout=subprocess.DEVNULL)
    return [p for p in open(out).read().strip().split(':') if p.endswith('.jar')]


def excluded():
    return [l.strip() for l in open(EXCL) if l.strip() and not l.startswith('#')]


def write_excluded(files):
    header = [l for l in open(EXCL) if l.startswith('#')]
    with open(EXCL, 'w') as f:
        f.writelines(header)
        f.write(''.join(x + '\n' for x in sorted(set(files))))


def sources():
    skip, out = set(excluded()), []
    for root in (SRC, BASE + '/stubs', TARGET + '/generated-sources/aapt'):
        for d, _, names in os.walk(root):
            for n in names:
                p = os.path.join(d, n)
                if n.endswith(('.kt', '.java')) and os.path.relpath(p, SRC) not in skip:
                    out.append(p)
    return out


def first_commit_file(path):
    p = os.path.realpath(os.path.join(BASE, path))
    return os.path.relpath(p, SRC) if p.startswith(SRC + '/') else None


def main():
    os.makedirs(WORK, exist_ok=True)
    if '--all' in sys.argv:
        write_excluded([])
    open(WORK + '/pom.xml', 'w').write(COMPILER_POM)
    compiler = classpath(WORK)
    cp = [TARGET + '/classes'] + classpath(BASE)
    logs = []
    while True:
        out = WORK + '/out'
        shutil.rmtree(out, ignore_errors=True)
        files = sources()
        with open(WORK + '/args', 'w') as a:
            a.write('-no-stdlib -no-reflect -jvm-target 17 -nowarn -cp %s -d %s\n' % (':'.join(cp), out))
            a.write(''.join(f + '\n' for f in files))
        r = subprocess.run(['java', '-Xmx6g', '-cp', ':'.join(compiler), 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler',
                            '@' + WORK + '/args'], capture_output=True, text=True, cwd=BASE)
        log = r.stdout + r.stderr
        bad = {first_commit_file(m) for m in re.findall(r'^(\S+\.(?:kt|java)):\d+:\d+: error', log, re.M)} - {None}
        if not bad and r.returncode == 0:
            r = subprocess.run(['javac', '-nowarn', '-proc:none', '-Xmaxerrs', '100000', '-d', out, '-cp',
                                ':'.join([out] + cp)] + [f for f in files if f.endswith('.java')],
                               capture_output=True, text=True, cwd=BASE)
            log = r.stdout + r.stderr
            bad = {first_commit_file(m) for m in re.findall(r'^(\S+\.java):\d+: error', log, re.M)} - {None}
        logs.append(log)
        if r.returncode != 0 and not bad:
            sys.exit('compiler failed on a file outside src/main/java:\n' + log[-3000:])
        if not bad:
            break
        print('%d files fail; back on the list' % len(bad), flush=True)
        write_excluded(excluded() + list(bad))
    print('%d files stay out' % len(excluded()))
    if '--readme' in sys.argv:
        readme(logs)


def readme(logs):
    names = collections.OrderedDict()
    for log in logs:
        lines = log.split('\n')
        for i, line in enumerate(lines):
            m = re.match(r'^(\S+\.(?:kt|java)):\d+(?::\d+)?: error: (.*)$', line)
            f = m and first_commit_file(m.group(1))
            if not f or (f in names and names[f][0] is not log):
                continue
            names.setdefault(f, (log, []))
            msg = m.group(2)
            r = re.match(r"unresolved reference '([^']+)'|package (\S+) does not exist", msg)
            name = r and (r.group(1) or r.group(2))
            if msg.startswith('cannot find symbol'):
                s = next((re.match(r'\s+symbol:\s+\S+ (\S+)', x) for x in lines[i + 1:i + 5]
                          if re.match(r'\s+symbol:', x)), None)
                name = s and s.group(1).split('(')[0]
            names[f][1].append(name or '~' + msg[:60])
    out = []
    text = open(BASE + '/README.md').read()
    kept = re.findall(r'`([^`]+\.(?:kt|java))`', text[text.index('## Kept out for good'):])
    for f in sorted(set(excluded()) - set(kept)):
        found = list(dict.fromkeys(names.get(f, (None, []))[1]))
        missing = [x for x in found if not x.startswith('~')]
        if missing:
            why = 'needs ' + ', '.join('`%s`' % x for x in missing[:6]) + (' and %d more' % (len(missing) - 6) if len(missing) > 6 else '')
        else:
            why = found[0][1:].rstrip('.') if found else 'does not compile yet'
        out.append('- `%s`: %s' % (f, why))
    # The list goes after the section's heading and intro paragraph, before "Kept out for good".
    i, j = text.index('## Files still out of the build'), text.index('## Kept out for good')
    i = text.index('\n\n', text.index('\n\n', i) + 2) + 2
    open(BASE + '/README.md', 'w').write(text[:i] + ''.join(x + '\n' for x in out) + ('\n' if out else '') + text[j:])


main()
