#!/usr/bin/env python3
"""Emulate Gradle's 'highest requested version wins' on a Maven build.

Runs `mvn dependency:tree -Dverbose`, finds every artifact where Maven's nearest-wins rule picked a
lower version than some other path asked for, and writes dependencyManagement pins between the markers
  <!-- BEGIN highest-pins -->  and  <!-- END highest-pins -->
in pom.xml, repeating until nothing changes. Versions listed in CAPS are never exceeded
(androidx.core:core capped at 1.9.0, the one whose android:lStar the pom's antrun step strips; a newer core
may declare more API 31+ resources that Debian's framework-res lacks)."""
import re, subprocess, sys, pathlib

POM = pathlib.Path(sys.argv[1] if len(sys.argv) > 1 else "pom.xml")
CAPS = {"androidx.core:core": "1.9.0"}
# managed by hand elsewhere, or deliberately not raised
IGNORE = {"org.robolectric:nativeruntime-dist-compat", "com.google.guava:listenablefuture"}
BEGIN, END = "<!-- BEGIN highest-pins -->", "<!-- END highest-pins -->"

def key(v):
    out = []
    for part in re.split(r"[.-]", v):
        if part.isdigit():
            out.append((1, int(part), ""))
        else:  # qualifiers: alpha < beta < rc < (release)
            order = {"alpha": -3, "beta": -2, "rc": -1}
            m = re.match(r"([a-z]+)(\d*)", part.lower())
            q = order.get(m.group(1), -4) if m else -4
            out.append((0, q, part))
    return out

def tree():
    subprocess.run(["mvn", "-q", "-B", "dependency:tree", "-Dverbose", "-DoutputFile=target/vtree.txt"],
                   cwd=POM.parent, check=True)
    return (POM.parent / "target/vtree.txt").read_text()

def scan(text):
    best, chosen = {}, {}
    for line in text.splitlines():
        m = re.search(r"([\w.-]+):([\w.-]+):(\w+):([\w.-]+):(\w+)", line)
        if not m:
            continue
        g, a, t, v, _ = m.groups()
        ga = f"{g}:{a}"
        w = re.search(r"omitted for conflict with ([\w.-]+)", line)
        if w:
            chosen.setdefault(ga, (t, w.group(1)))
        elif "omitted for duplicate" not in line and "omitted for cycle" not in line:
            chosen[ga] = (t, v)
        asked = [v] + re.findall(r"version managed from ([\w.-]+)", line)
        for x in asked:
            if ga not in best or key(x) > key(best[ga][1]):
                best[ga] = (t, x)
    return best, chosen

pins = {}
for _ in range(10):
    best, chosen = scan(tree())
    changed = False
    for ga, (t, v) in best.items():
        if ga in IGNORE:
            continue
        cap = CAPS.get(ga)
        if cap and key(v) > key(cap):
            v = cap
        if ga in chosen and key(v) > key(chosen[ga][1]) and pins.get(ga, (None, None))[1] != v:
            pins[ga] = (t, v)
            changed = True
    body = "".join(
        f"      <dependency><groupId>{ga.split(':')[0]}</groupId><artifactId>{ga.split(':')[1]}</artifactId>"
        f"<version>{v}</version>{'<type>aar</type>' if t == 'aar' else ''}</dependency>\n"
        for ga, (t, v) in sorted(pins.items()))
    s = POM.read_text()
    s = re.sub(re.escape(BEGIN) + r".*?" + re.escape(END), BEGIN + "\n" + body + "      " + END, s, flags=re.S)
    POM.write_text(s)
    if not changed:
        break
print("".join(f"{ga} -> {v}\n" for ga, (t, v) in sorted(pins.items())) or "no pins needed")
