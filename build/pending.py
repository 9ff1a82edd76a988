#!/usr/bin/env python3
"""The sources that don't compile yet stay out of the build: build/pending.txt lists them.

  python3 build/pending.py stage            stage every other source into target/stage (the
                                            build runs this through build/prepare.sh)
  python3 build/pending.py errors [PREFIX]  compile every source, pending ones too, and print
                                            the Kotlin and Java errors of the pending files
                                            (under PREFIX, e.g. src/main/java/unnamed/Foo)
  python3 build/pending.py check FILE...    compile just these files against the last build
                                            (target/classes) and print their errors
  python3 build/pending.py update           bring in the pending files that now compile with
                                            the rest, and put back on the list those that don't

errors and update need one `mvn compile` first (for the AARs, R and the class path).
"""
import os, re, shutil, subprocess, sys, xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
PENDING = os.path.join(ROOT, "build", "pending.txt")
SOURCE_ROOTS = ["src/main/java", "stubs"]
# The Robolectric host's stand-ins (stubs/robolectric) are test sources: pom.xml adds them.
HOST_ROOT = "stubs/robolectric"
TARGET = os.path.join(ROOT, "target")
STAGE = os.path.join(TARGET, "stage")
WORK = os.path.join(TARGET, "pending")

KOTLIN_ERROR = re.compile(r"^(?:(?:file://)?([^: ]+\.(?:kt|java)):(\d+):\d+: error: (.*)"
                          r"|e: (?:file://)?([^: ]+\.(?:kt|java)):(\d+):\d+ (.*))$")
JAVA_ERROR = re.compile(r"^([^: ]+\.java):(\d+): error: (.*)$")


def read_pending():
    if not os.path.exists(PENDING):
        return set()
    with open(PENDING) as f:
        return {l.strip() for l in f if l.strip() and not l.startswith("#")}


def write_pending(files):
    with open(PENDING, "w") as f:
        f.write("# Sources that don't compile yet with the rest; build/pending.py update rewrites this.\n")
        for p in sorted(files):
            f.write(p + "\n")


def all_sources():
    out = []
    for root in SOURCE_ROOTS:
        base = os.path.join(ROOT, root)
        for d, _, files in os.walk(base):
            if d == os.path.join(ROOT, HOST_ROOT) or d.startswith(os.path.join(ROOT, HOST_ROOT) + "/"):
                continue
            for n in files:
                if n.endswith((".java", ".kt")):
                    out.append(os.path.relpath(os.path.join(d, n), ROOT))
    return sorted(out)


def staged_name(rel):
    for root in SOURCE_ROOTS:
        if rel.startswith(root + "/"):
            return rel[len(root) + 1:]
    return rel


def stage(excluded, stage_dir=STAGE, universe=None):
    """Links each source that is not excluded into stage_dir; R sources from aapt are kept."""
    keep = set()
    if os.path.isdir(stage_dir):
        for d, _, files in os.walk(stage_dir):
            for n in files:
                p = os.path.join(d, n)
                if n == "R.java" and not os.path.islink(p):
                    keep.add(p)
                else:
                    os.remove(p)
    staged = []
    for rel in universe if universe is not None else all_sources():
        if rel in excluded:
            continue
        dest = os.path.join(stage_dir, staged_name(rel))
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        os.symlink(os.path.join(ROOT, rel), dest)
        staged.append(dest)
    return staged


def source_of(path):
    """Maps a staged path back to the source file it stands for."""
    path = os.path.join(ROOT, path)
    if os.path.islink(path):
        return os.path.relpath(os.readlink(path), ROOT)
    for base in (STAGE, os.path.join(WORK, "stage")):
        if path.startswith(base + "/"):
            name = path[len(base) + 1:]
            for root in SOURCE_ROOTS:
                if os.path.exists(os.path.join(ROOT, root, name)):
                    return os.path.join(root, name)
    return os.path.relpath(path, ROOT)


def mvn(*args):
    subprocess.run(["mvn", "-q", "-B", "-Dstyle.color=never", *args], cwd=ROOT, check=True)


def pom_property(name):
    tree = ET.parse(os.path.join(ROOT, "pom.xml"))
    ns = {"m": "http://maven.apache.org/POM/4.0.0"}
    return tree.getroot().find("m:properties/m:" + name, ns).text


def class_path():
    """The libraries: Maven's class path, and each AAR's classes.jar (Maven puts no AAR on it)."""
    import glob
    return os.pathsep.join([maven_class_path()] + sorted(glob.glob(os.path.join(TARGET, "aar", "*", "classes.jar"))))


def maven_class_path():
    out = os.path.join(WORK, "classpath.txt")
    os.makedirs(WORK, exist_ok=True)
    if os.path.exists(out) and os.path.getmtime(out) > os.path.getmtime(os.path.join(ROOT, "pom.xml")):
        with open(out) as f:
            return f.read().strip()
    mvn("dependency:build-classpath", "-Dmdep.outputFile=" + out, "-DincludeScope=compile")
    with open(out) as f:
        return f.read().strip()


def kotlin_compiler_path():
    out = os.path.join(WORK, "kotlinc-classpath.txt")
    if not os.path.exists(out):
        d = os.path.join(WORK, "kotlinc")
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, "pom.xml"), "w") as f:
            f.write("""<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
<groupId>tools</groupId><artifactId>kotlinc</artifactId><version>1</version><dependencies>
<dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-compiler-embeddable</artifactId>
<version>%s</version></dependency></dependencies></project>""" % pom_property("kotlin.version"))
        subprocess.run(["mvn", "-q", "-B", "-f", os.path.join(d, "pom.xml"), "dependency:build-classpath",
                        "-Dmdep.outputFile=" + out], check=True)
    with open(out) as f:
        return f.read().strip()


def r_sources():
    out = []
    for d, _, files in os.walk(STAGE):
        for n in files:
            p = os.path.join(d, n)
            if n == "R.java" and not os.path.islink(p):
                out.append(p)
    return out


def run_kotlin(files, cp, out_dir, heap="6g"):
    kt = [f for f in files if f.endswith(".kt")]
    if not kt:
        return []
    shutil.rmtree(out_dir, ignore_errors=True)
    os.makedirs(out_dir)
    args = os.path.join(WORK, "kotlinc-%d.args" % os.getpid())
    with open(args, "w") as f:
        f.write("\n".join(["-no-stdlib", "-no-reflect", "-jvm-target", "17", "-nowarn",
                           "-Xnullability-annotations=@android.annotation:warn",
                           "-Xnullability-annotations=@androidx.annotation:warn",
                           "-Xplugin=" + os.path.join(TARGET, "tools", "kotlin-parcelize-compiler.jar"),
                           "-classpath", cp, "-d", out_dir] + files) + "\n")
    p = subprocess.run(["java", "-Xmx" + heap, "-Xss8m", "-cp", kotlin_compiler_path(),
                        "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "@" + args],
                       cwd=ROOT, capture_output=True, text=True)
    errors = []
    for line in (p.stdout + p.stderr).splitlines():
        m = KOTLIN_ERROR.match(line)
        if m:
            path, num, msg = m.group(1, 2, 3) if m.group(1) else m.group(4, 5, 6)
            errors.append((source_of(path), int(num), "kotlin: " + msg))
    if p.returncode != 0 and not errors:
        sys.stderr.write((p.stdout + p.stderr)[-5000:])
        raise SystemExit("kotlinc failed without file errors")
    return errors


def run_java(files, cp, out_dir, heap="4g"):
    java = [f for f in files if f.endswith(".java")]
    if not java:
        return []
    shutil.rmtree(out_dir, ignore_errors=True)
    os.makedirs(out_dir)
    args = os.path.join(WORK, "javac-%d.args" % os.getpid())
    with open(args, "w") as f:
        f.write("\n".join(["-proc:none", "-nowarn", "-Xmaxerrs", "1000000", "--release", "17",
                           "-encoding", "UTF-8", "-implicit:none", "-classpath", cp, "-d", out_dir] + java) + "\n")
    p = subprocess.run(["javac", "-J-Xmx" + heap, "@" + args], cwd=ROOT, capture_output=True, text=True)
    errors = []
    for line in (p.stdout + p.stderr).splitlines():
        m = JAVA_ERROR.match(line)
        if m:
            errors.append((source_of(m.group(1)), int(m.group(2)), "java: " + m.group(3)))
        elif errors and line.strip().startswith(("symbol:", "location:", "required:", "found:")):
            path, num, msg = errors[-1]
            errors[-1] = (path, num, msg + " | " + " ".join(line.split()))
    if p.returncode != 0 and not errors:
        sys.stderr.write((p.stdout + p.stderr)[-5000:])
        raise SystemExit("javac failed without file errors")
    return errors


def compile_set(excluded, cp, universe):
    """Compiles all sources but the excluded ones; returns the errors, Kotlin first."""
    stage_dir = os.path.join(WORK, "stage")
    shutil.rmtree(stage_dir, ignore_errors=True)
    files = stage(excluded, stage_dir, universe) + r_sources()
    kotlin_out = os.path.join(WORK, "kotlin-classes")
    errors = run_kotlin(files, cp, kotlin_out)
    if errors:
        return errors
    return run_java(files, cp + os.pathsep + kotlin_out, os.path.join(WORK, "java-classes"))


def update():
    cp = class_path()
    known = all_sources()
    excluded = set()
    round_no = 0
    while True:
        round_no += 1
        errors = compile_set(excluded, cp, known)
        bad = {e[0] for e in errors if e[0] not in excluded}
        print("round %d: %d errors in %d files" % (round_no, len(errors), len(bad)), flush=True)
        if not bad:
            break
        excluded |= bad
    before = read_pending()
    write_pending(excluded)
    with open(os.path.join(WORK, "known.txt"), "w") as f:
        f.write("\n".join(known) + "\n")
    print("pending: %d files (%d brought in, %d put back)" % (
        len(excluded), len(before - excluded), len(excluded - before)))


def errors(prefix=""):
    cp = class_path()
    pending = read_pending()
    files = stage(set(), os.path.join(WORK, "stage")) + r_sources()
    found = run_kotlin(files, cp, os.path.join(WORK, "kotlin-classes"))
    classes = os.path.join(TARGET, "classes")
    found += run_java(files, cp + os.pathsep + classes, os.path.join(WORK, "java-classes"))
    for path, line, msg in sorted(found):
        if path in pending and path.startswith(prefix):
            print("%s:%d: %s" % (path, line, msg))


def check(paths):
    cp = class_path() + os.pathsep + os.path.join(TARGET, "classes")
    files = [os.path.join(ROOT, p) for p in paths]
    out = os.path.join(WORK, "check-%d" % os.getpid())
    try:
        found = run_kotlin(files, cp, out + "-kotlin", "2g")
        found += run_java(files, cp + os.pathsep + out + "-kotlin", out + "-java", "1500m")
    finally:
        shutil.rmtree(out + "-kotlin", ignore_errors=True)
        shutil.rmtree(out + "-java", ignore_errors=True)
    for path, line, msg in found:
        print("%s:%d: %s" % (path, line, msg))
    print("%d errors" % len(found))


def main():
    cmd = sys.argv[1] if len(sys.argv) > 1 else ""
    if cmd == "stage":
        stage(read_pending())
    elif cmd == "check":
        check(sys.argv[2:])
    elif cmd == "update":
        update()
    elif cmd == "errors":
        errors(sys.argv[2] if len(sys.argv) > 2 else "")
    else:
        print(__doc__)
        sys.exit(2)


if __name__ == "__main__":
    main()
