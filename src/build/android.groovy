// Android build step for Maven, run by gmavenplus in generate-sources (see pom.xml).
// 1. Walks the AAR dependency graph itself (POMs + Gradle .module constraints, highest version
//    wins, dependencyManagement pins win over all) and puts each AAR's classes.jar and libs/*.jar
//    on the class path in place of the .aar.
// 2. Merges the AAR manifests into src/main/AndroidManifest.xml, rewrites AAR res for aapt v1,
//    links everything with Debian's aapt against framework-res.apk (SDK 29) and compiles the app's
//    and each AAR's R class into target/android/r-classes.
// 3. Copies src/main/java less the files listed in src/build/left-out.txt to target/src-build,
//    which the Kotlin and Java compilers build, and adds stubs/ as source roots.
import groovy.json.JsonOutput
import groovy.json.JsonSlurper
import java.security.MessageDigest
import java.util.zip.ZipFile
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest
import org.apache.maven.artifact.versioning.ComparableVersion
import org.w3c.dom.Element
import org.w3c.dom.Node

def base = project.basedir
def out = new File(project.build.directory)
def androidDir = new File(out, 'android')
androidDir.mkdirs()
def log = { String s -> println "[android] $s" }
def sha = { String s -> MessageDigest.getInstance('SHA-1').digest(s.getBytes('UTF-8')).encodeHex().toString() }

// ---------------------------------------------------------------- 1. AAR graph
def system = session.container.lookup(RepositorySystem)
def rss = session.repositorySession
def repos = project.remoteProjectRepositories

def newer = { String a, String b -> new ComparableVersion(a).compareTo(new ComparableVersion(b)) > 0 }
def lower = { String v ->
    if (v == null) return null
    v = v.trim()
    if (v.startsWith('[') || v.startsWith('(')) {
        def inner = v.substring(1, v.length() - 1).split(',', -1)
        return inner[0].trim() ?: inner[1].trim()
    }
    v
}
def pins = [:]
project.dependencyManagement?.dependencies?.each { pins["${it.groupId}:${it.artifactId}".toString()] = it.version }
def mavenJars = project.artifacts.findAll { it.type != 'aar' }.collect { "${it.groupId}:${it.artifactId}".toString() } as Set
def roots = project.dependencies.findAll { it.type == 'aar' }.collect {
    [ga: "${it.groupId}:${it.artifactId}".toString(), v: it.version, scope: (it.scope == 'test' ? 'test' : 'compile')]
}
def depsKey = sha(JsonOutput.toJson([roots, pins, mavenJars.sort()]))
def graphFile = new File(androidDir, "graph-${depsKey}.json")
def nodes // ordered list of [ga, v, ext, file, scope, children]
if (graphFile.exists()) {
    nodes = new JsonSlurper().parse(graphFile)
} else {
    def descCache = [:]
    def describe = { String ga, String v ->
        def key = "$ga:$v".toString()
        if (!descCache.containsKey(key)) {
            def (g, a) = ga.split(':')
            def res = system.readArtifactDescriptor(rss, new ArtifactDescriptorRequest(new DefaultArtifact(g, a, '', 'pom', v), repos, null))
            def deps = res.dependencies.findAll { d ->
                (d.scope in ['compile', 'runtime', '']) && !d.optional
            }.collect { d ->
                [ga: "${d.artifact.groupId}:${d.artifact.artifactId}".toString(), v: lower(d.artifact.version),
                 excl: d.exclusions.collect { "${it.groupId}:${it.artifactId}".toString() }]
            }
            def constraints = []
            try {
                def mod = system.resolveArtifact(rss, new ArtifactRequest(new DefaultArtifact(g, a, '', 'module', v), repos, null)).artifact.file
                new JsonSlurper().parse(mod).variants?.each { variant ->
                    variant.dependencyConstraints?.each { c ->
                        def cv = c.version?.strictly ?: c.version?.requires
                        if (cv) constraints << [ga: "${c.group}:${c.module}".toString(), v: lower(cv)]
                    }
                }
            } catch (ignored) { }
            descCache[key] = [deps: deps, constraints: constraints]
        }
        descCache[key]
    }
    def chosen = [:]
    roots.each { chosen[it.ga] = it.v }
    def offer = { String ga, String v ->
        if (v == null || mavenJars.contains(ga)) return false
        if (pins.containsKey(ga)) v = pins[ga]
        if (!chosen.containsKey(ga) || (!pins.containsKey(ga) && newer(v, chosen[ga]))) { chosen[ga] = v; return true }
        false
    }
    boolean changed = true
    while (changed) {
        changed = false
        new ArrayList(chosen.entrySet()).each { e ->
            def d = describe(e.key, e.value)
            d.deps.each { if (offer(it.ga, it.v)) changed = true }
            d.constraints.each { if (chosen.containsKey(it.ga) && offer(it.ga, it.v)) changed = true }
        }
    }
    // Final pass: only what is reachable from the roots with the chosen versions, exclusions honoured.
    def scopes = [:]
    def children = [:]
    def walk
    walk = { String ga, String scope, Set excl ->
        if (scopes[ga] == 'compile' || scopes[ga] == scope) return
        scopes[ga] = scope
        def kids = []
        describe(ga, chosen[ga]).deps.each { dep ->
            if (mavenJars.contains(dep.ga) || excl.contains(dep.ga) || excl.contains(dep.ga.split(':')[0] + ':*')) return
            kids << dep.ga
            walk(dep.ga, scope, (excl + dep.excl) as Set)
        }
        children[ga] = kids
    }
    roots.findAll { it.scope == 'compile' }.each { walk(it.ga, 'compile', [] as Set) }
    roots.findAll { it.scope == 'test' }.each { walk(it.ga, 'test', [] as Set) }
    nodes = []
    scopes.each { ga, scope ->
        def (g, a) = ga.split(':')
        def v = chosen[ga]
        def file = null
        def ext = null
        for (x in ['aar', 'jar']) {
            try {
                file = system.resolveArtifact(rss, new ArtifactRequest(new DefaultArtifact(g, a, '', x, v), repos, null)).artifact.file
                ext = x
                break
            } catch (ignored) { }
        }
        if (file == null) throw new IllegalStateException("$ga:$v resolves neither as aar nor as jar")
        nodes << [ga: ga, v: v, ext: ext, file: file.path, scope: scope, children: children[ga] ?: []]
    }
    graphFile.text = JsonOutput.toJson(nodes)
}
log "${nodes.size()} libraries from ${roots.size()} AARs"

def aarDir = new File(androidDir, 'aars')
def libs = [] // unpacked AARs: [ga, dir, pkg, scope, children]
def handler = new org.apache.maven.artifact.handler.DefaultArtifactHandler('jar')
handler.addedToClasspath = true
def resolved = new LinkedHashSet(project.artifacts.findAll { it.type != 'aar' })
def addJar = { String g, String a, String v, String scope, String classifier, File f ->
    def art = new org.apache.maven.artifact.DefaultArtifact(g, a, v, scope, 'jar', classifier, handler)
    art.file = f
    resolved << art
}
nodes.each { n ->
    if (n.file == null) return
    def (g, a) = n.ga.split(':')
    if (n.ext == 'jar') { addJar(g, a, n.v, n.scope, null, new File(n.file)); return }
    def dir = new File(aarDir, "${n.ga.replace(':', '-')}-${n.v}")
    if (!new File(dir, '.done').exists()) {
        dir.deleteDir(); dir.mkdirs()
        def zip = new ZipFile(n.file)
        zip.entries().each { entry ->
            def target = new File(dir, entry.name)
            if (entry.directory) { target.mkdirs(); return }
            target.parentFile.mkdirs()
            target.withOutputStream { os -> os << zip.getInputStream(entry) }
        }
        zip.close()
        new File(dir, '.done').text = ''
    }
    if (new File(dir, 'classes.jar').exists()) addJar(g, a, n.v, n.scope, null, new File(dir, 'classes.jar'))
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { addJar(g, a, n.v, n.scope, it.name - '.jar', it) }
    def manifest = new File(dir, 'AndroidManifest.xml')
    def pkg = manifest.exists() ? (manifest.text =~ /package\s*=\s*"([^"]+)"/).with { it.find() ? it.group(1) : null } : null
    libs << [ga: n.ga, dir: dir, pkg: pkg, scope: n.scope, children: n.children]
}

// ---------------------------------------------------------------- 2. manifest, res, aapt, R
def frameworkRes = project.properties['android.frameworkRes']
def appRes = new File(base, 'src/main/res')
def appManifest = new File(base, 'src/main/AndroidManifest.xml')
def resLibs = libs.findAll { it.scope == 'compile' }
// dependents before dependencies
def order = []
def seen = [] as Set
def byGa = resLibs.collectEntries { [it.ga, it] }
def parents = [:].withDefault { [] }
resLibs.each { l -> l.children.each { c -> parents[c] << l.ga } }
def visitOrder
visitOrder = { String ga ->
    if (seen.contains(ga)) return
    seen << ga
    parents[ga].each { if (byGa.containsKey(it)) visitOrder(it) }
    order << byGa[ga]
}
resLibs.each { visitOrder(it.ga) }

def treeStamp = { File dir -> dir.exists() ? dir.listFiles().collectMany { f -> f.isDirectory() ? f.listFiles().collect { "${f.name}/${it.name}:${it.length()}:${it.lastModified()}" } : ["${f.name}:${f.length()}:${f.lastModified()}"] }.sort().join(',') : '' }
def resKey = sha(depsKey + treeStamp(appRes) + (appManifest.exists() ? appManifest.text : '') + new File(base, 'src/build/android.groovy').text)
def apk = new File(androidDir, 'resources.ap_')
def rClasses = new File(androidDir, 'r-classes')
def stampFile = new File(androidDir, 'res.stamp')
if (!appManifest.exists()) throw new IllegalStateException('src/main/AndroidManifest.xml is missing')
if (!(stampFile.exists() && stampFile.text == resKey && apk.exists())) {
    def dbf = DocumentBuilderFactory.newInstance()
    dbf.namespaceAware = true
    def ANDROID = 'http://schemas.android.com/apk/res/android'
    def TOOLS = 'http://schemas.android.com/tools'
    def writeXml = { doc, File f ->
        def t = TransformerFactory.newInstance().newTransformer()
        t.setOutputProperty(OutputKeys.INDENT, 'no')
        f.parentFile.mkdirs()
        t.transform(new DOMSource(doc), new StreamResult(f))
    }
    def elements = { Node parent -> (0..<parent.childNodes.length).collect { parent.childNodes.item(it) }.findAll { it instanceof Element } }

    // manifest merge
    def appPkg = (appManifest.text =~ /package\s*=\s*"([^"]+)"/)[0][1]
    def doc = dbf.newDocumentBuilder().parse(appManifest)
    def root = doc.documentElement
    def app = elements(root).find { it.tagName == 'application' }
    def removed = [] as Set
    def keyOf = { Element e -> "${e.tagName}|${e.getAttributeNS(ANDROID, 'name')}".toString() }
    elements(app).each { if (it.getAttributeNS(TOOLS, 'node') == 'remove') removed << keyOf(it) }
    def existing = { Element parent, String key -> elements(parent).find { keyOf(it) == key } }
    resLibs.each { l ->
        def mf = new File(l.dir, 'AndroidManifest.xml')
        if (!mf.exists()) return
        def text = mf.text.replace('${applicationId}', appPkg)
        def ldoc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes('UTF-8')))
        elements(ldoc.documentElement).each { top ->
            if (top.tagName in ['uses-permission', 'permission', 'queries', 'uses-permission-sdk-23']) {
                if (top.tagName != 'queries' && existing(root, keyOf(top))) return
                root.insertBefore(doc.importNode(top, true), app)
            } else if (top.tagName == 'application') {
                elements(top).each { child ->
                    def key = keyOf(child)
                    if (removed.contains(key) || child.getAttributeNS(TOOLS, 'node') == 'remove') { removed << key; return }
                    def have = existing(app, key)
                    if (have == null) { app.appendChild(doc.importNode(child, true)); return }
                    elements(child).each { sub ->
                        def skey = keyOf(sub)
                        def old = existing(have, skey)
                        if (sub.getAttributeNS(TOOLS, 'node') == 'remove') { if (old) have.removeChild(old); return }
                        if (old == null) have.appendChild(doc.importNode(sub, true))
                    }
                }
            }
        }
    }
    elements(app).findAll { removed.contains(keyOf(it)) }.each { app.removeChild(it) }
    def mergedManifest = new File(androidDir, 'AndroidManifest.xml')
    writeXml(doc, mergedManifest)

    // framework symbols of SDK 29
    def fwFile = new File(androidDir, 'framework-symbols.txt')
    if (!fwFile.exists()) {
        def p = ['aapt', 'dump', 'resources', frameworkRes].execute()
        def names = [] as Set
        p.inputStream.eachLine { line ->
            def m = line =~ /resource 0x[0-9a-f]+ android:([a-z]+)\/([A-Za-z0-9_.]+)/
            if (m.find()) names << "${m.group(1)}/${m.group(2)}".toString()
        }
        if (p.waitFor() != 0) throw new IllegalStateException("aapt dump resources $frameworkRes failed: ${p.errorStream.text}")
        fwFile.text = names.join('\n')
    }
    def fw = fwFile.readLines() as Set

    // copy AAR res with the rewrites aapt v1 needs
    def libResRoot = new File(androidDir, 'res')
    libResRoot.deleteDir()
    def resDirs = []
    def valuesDocs = [] // [file, doc]
    def otherFiles = [] // [file, type, name]
    def macros = [:]
    order.each { l ->
        def src = new File(l.dir, 'res')
        if (!src.exists()) return
        def dst = new File(libResRoot, l.ga.replace(':', '-'))
        src.eachFileRecurse { f ->
            if (f.isDirectory()) return
            def rel = src.toPath().relativize(f.toPath()).toString()
            def target = new File(dst, rel)
            target.parentFile.mkdirs()
            target.bytes = f.bytes
            def dirName = f.parentFile.name
            if (dirName.startsWith('values')) {
                if (f.name.endsWith('.xml')) {
                    def vdoc = dbf.newDocumentBuilder().parse(target)
                    elements(vdoc.documentElement).findAll { it.tagName == 'macro' }.each { macros[it.getAttribute('name')] = it.textContent.trim() }
                    valuesDocs << [target, vdoc]
                }
            } else {
                otherFiles << [target, dirName.split('-')[0], f.name.replaceAll(/\..*$/, '')]
            }
        }
        resDirs << dst
    }
    def refPattern = ~/[@?](\+)?(?:([A-Za-z0-9_.]+):)?([a-z]+)\/([A-Za-z0-9_.]+)/
    def missingFw = { String text ->
        def m = refPattern.matcher(text)
        while (m.find()) {
            if (m.group(2) == 'android' && !fw.contains("${m.group(3)}/${m.group(4)}".toString())) return true
        }
        def a = text =~ /android:([A-Za-z0-9_]+)\s*=/
        while (a.find()) { if (!fw.contains("attr/${a.group(1)}".toString())) return true }
        false
    }
    def defs = [:].withDefault { 0 }
    def typeOf = { Element e ->
        def t = e.tagName == 'item' ? e.getAttribute('type') : e.tagName
        ['string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'].get(t, t)
    }
    def removedSyms = [] as Set
    // values rewrites
    valuesDocs.each { f, vdoc ->
        def rootEl = vdoc.documentElement
        elements(rootEl).each { e ->
            if (e.tagName == 'macro') { rootEl.removeChild(e); return }
            if (e.tagName == 'id') {
                def item = vdoc.createElement('item'); item.setAttribute('type', 'id'); item.setAttribute('name', e.getAttribute('name'))
                rootEl.replaceChild(item, e); e = item
            }
            if (e.tagName == 'dimen' && e.textContent.trim().endsWith('%')) {
                def item = vdoc.createElement('item'); item.setAttribute('type', 'dimen'); item.setAttribute('format', 'fraction')
                item.setAttribute('name', e.getAttribute('name')); item.textContent = e.textContent.trim()
                rootEl.replaceChild(item, e); e = item
            }
            if (e.tagName == 'declare-styleable') {
                elements(e).each { attr -> if (attr.getAttribute('name').startsWith('android:')) attr.removeAttribute('format') }
            }
            def walkText
            walkText = { Node n ->
                if (n.nodeType == Node.TEXT_NODE && n.nodeValue.contains('@macro/')) {
                    n.nodeValue = n.nodeValue.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, name -> macros[name] ?: all }
                    if (n.nodeValue.contains('@macro/')) n.nodeValue = n.nodeValue.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, name -> macros[name] ?: all }
                }
                (0..<n.childNodes.length).each { walkText(n.childNodes.item(it)) }
            }
            walkText(e)
        }
    }
    // one attr defined by several libraries with other formats gets the union of them
    def attrFormats = [:].withDefault { [] as Set }
    def attrEls = []
    valuesDocs.each { f, vdoc ->
        vdoc.getElementsByTagName('attr').with { list -> (0..<list.length).collect { list.item(it) } }.each { Element a ->
            if (a.getAttribute('name').contains(':') || !a.hasAttribute('format')) return
            attrFormats[a.getAttribute('name')].addAll(a.getAttribute('format').split(/\|/))
            attrEls << a
        }
    }
    attrEls.each { Element a -> a.setAttribute('format', attrFormats[a.getAttribute('name')].sort().join('|')) }
    // removal of pieces that refer to framework symbols SDK 29 lacks, then of what refers to those
    def symbolOf = { Element e -> "${typeOf(e)}/${e.getAttribute('name')}".toString() }
    valuesDocs.each { f, vdoc -> elements(vdoc.documentElement).each { defs[symbolOf(it)]++ } }
    otherFiles.each { defs["${it[1]}/${it[2]}".toString()]++ }
    def refersRemoved = { String text ->
        if (removedSyms.isEmpty()) return false
        def m = refPattern.matcher(text)
        while (m.find()) {
            if (m.group(2) != 'android' && removedSyms.contains("${m.group(3)}/${m.group(4)}".toString())) return true
        }
        false
    }
    def bad = { String text -> missingFw(text) || refersRemoved(text) }
    def elText = { Element e ->
        def sw = new StringWriter()
        def t = TransformerFactory.newInstance().newTransformer()
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, 'yes')
        t.transform(new DOMSource(e), new StreamResult(sw))
        sw.toString()
    }
    def dropSym = { String sym -> if (--defs[sym] <= 0) removedSyms << sym }
    def dirty = [] as Set
    boolean again = true
    while (again) {
        again = false
        valuesDocs.each { f, vdoc ->
            def rootEl = vdoc.documentElement
            elements(rootEl).each { e ->
                if (e.tagName == 'style') {
                    def parent = e.getAttribute('parent')
                    def pref = !parent ? '' : parent.startsWith('@') ? parent : parent.startsWith('android:') ? '@android:style/' + parent.substring(8) : '@style/' + parent
                    if (bad(pref)
                            || (!parent && e.getAttribute('name').contains('.') && removedSyms.contains('style/' + e.getAttribute('name').replaceAll(/\.[^.]+$/, '')))) {
                        rootEl.removeChild(e); dropSym(symbolOf(e)); dirty << f; again = true; return
                    }
                    elements(e).each { item ->
                        def n = item.getAttribute('name')
                        if ((n.startsWith('android:') && !fw.contains('attr/' + n.substring(8))) || bad(item.textContent)
                                || (!n.contains(':') && removedSyms.contains('attr/' + n))) {
                            e.removeChild(item); dirty << f
                        }
                    }
                } else if (e.tagName == 'declare-styleable') {
                    elements(e).each { attr ->
                        def n = attr.getAttribute('name')
                        if (n.startsWith('android:') && !fw.contains('attr/' + n.substring(8))) { e.removeChild(attr); dirty << f }
                    }
                } else if (bad(elText(e))) {
                    rootEl.removeChild(e); dropSym(symbolOf(e)); dirty << f; again = true
                }
            }
        }
        otherFiles.findAll { it[0].exists() }.each { entry ->
            if (bad(entry[0].text)) { entry[0].delete(); dropSym("${entry[1]}/${entry[2]}".toString()); again = true }
        }
    }
    valuesDocs.each { f, vdoc -> writeXml(vdoc, f) }
    // forward @id/x in non-values XML -> @+id/x (AAR res and a copy of the app's res)
    def appResCopy = new File(androidDir, 'app-res')
    appResCopy.deleteDir()
    if (appRes.exists()) {
        appRes.eachFileRecurse { f ->
            if (f.isDirectory()) return
            def target = new File(appResCopy, appRes.toPath().relativize(f.toPath()).toString())
            target.parentFile.mkdirs()
            target.bytes = f.bytes
            if (!f.parentFile.name.startsWith('values')) otherFiles << [target, '', '']
        }
    }
    def inlineMacros
    inlineMacros = { String text -> text.contains('@macro/') ? inlineMacros(text.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, name -> macros[name] ?: all }) : text }
    otherFiles.findAll { it[0].exists() && it[0].name.endsWith('.xml') }.each { entry ->
        def text = inlineMacros(entry[0].text)
        if (text.contains('"@id/')) text = text.replace('"@id/', '"@+id/')
        entry[0].text = text
    }
    def assets = new File(base, 'src/main/assets')
    def rDir = new File(androidDir, 'r-src')
    rDir.deleteDir(); rDir.mkdirs()
    def cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors', '--min-sdk-version', '21',
               '--target-sdk-version', project.properties['android.targetSdk'], '-M', mergedManifest.path, '-I', frameworkRes,
               '-F', apk.path, '-J', rDir.path, '--output-text-symbols', rDir.path]
    if (assets.exists()) cmd += ['-A', assets.path]
    order.each { l -> def a = new File(l.dir, 'assets'); if (a.exists()) cmd += ['-A', a.path] }
    if (appResCopy.exists()) cmd += ['-S', appResCopy.path]
    resDirs.each { cmd += ['-S', it.path] }
    def proc = cmd.execute()
    def err = new StringBuffer()
    proc.consumeProcessErrorStream(err)
    proc.inputStream.text
    if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed:\n${err.toString().readLines().take(60).join('\n')}")

    // R classes: the app's from aapt, each AAR's from its own R.txt with the linked ids
    def linked = [:]
    def linkedStyleables = [:]
    new File(rDir, 'R.txt').eachLine { line ->
        def p = line.split(' ', 4)
        linked["${p[1]}/${p[2]}".toString()] = [p[0], p[3]]
    }
    def javaFiles = []
    rDir.eachFileRecurse { if (it.name == 'R.java') javaFiles << it }
    resLibs.findAll { it.pkg && new File(it.dir, 'R.txt').exists() && it.pkg != appPkg }.unique { it.pkg }.each { l ->
        def types = [:].withDefault { [] }
        new File(l.dir, 'R.txt').eachLine { line ->
            def p = line.split(' ', 4)
            if (p.length < 4) return
            def (kind, type, name, value) = p
            def have = linked["$type/$name".toString()]
            if (have == null && type == 'styleable' && kind == 'int' && name.contains('_android_')) {
                have = linked["$type/${name.replace('_android_', '_')}".toString()]
            }
            def v = have ? have[1] : value
            if (kind == 'int[]') types[type] << "public static int[] $name = $v;"
            else types[type] << "public static int $name = $v;"
        }
        def src = new StringBuilder("package ${l.pkg};\npublic final class R {\n")
        types.each { t, lines -> src << "public static final class $t {\n" << lines.join('\n') << "\n}\n" }
        src << "}\n"
        def f = new File(rDir, l.pkg.replace('.', '/') + '/R.java')
        f.parentFile.mkdirs()
        f.text = src.toString()
        javaFiles << f
    }
    rClasses.deleteDir(); rClasses.mkdirs()
    def javac = javax.tools.ToolProvider.systemJavaCompiler
    def rc = javac.run(null, null, null, ['-nowarn', '-source', '8', '-target', '8', '-d', rClasses.path] + javaFiles.collect { it.path } as String[])
    if (rc != 0) throw new IllegalStateException('compiling the R classes failed')
    def cfg = new File(out, 'test-config/com/android/tools/test_config.properties')
    cfg.parentFile.mkdirs()
    cfg.text = "android_merged_manifest=${mergedManifest.absolutePath}\nandroid_resource_apk=${apk.absolutePath}\nandroid_custom_package=${appPkg}\n"
    stampFile.text = resKey
    log "linked resources of ${resDirs.size()} libraries"
}
addJar('com.pridatec', 'travel-r', '1', 'compile', null, rClasses)
project.setResolvedArtifacts(resolved)

// ---------------------------------------------------------------- 3. sources less left-out.txt
def leftOut = [] as Set
new File(base, 'src/build/left-out.txt').eachLine { line ->
    line = line.trim()
    if (line && !line.startsWith('#')) leftOut << line.split(/\s+/)[0]
}
def srcRoot = new File(base, 'src/main/java')
def buildSrc = new File(out, 'src-build')
def wanted = [] as Set
srcRoot.eachFileRecurse { f ->
    if (f.isDirectory()) return
    def rel = base.toPath().relativize(f.toPath()).toString()
    if (leftOut.contains(rel)) return
    def relSrc = srcRoot.toPath().relativize(f.toPath()).toString()
    wanted << relSrc
    def target = new File(buildSrc, relSrc)
    if (!target.exists() || target.lastModified() != f.lastModified() || target.length() != f.length()) {
        target.parentFile.mkdirs()
        target.bytes = f.bytes
        target.lastModified = f.lastModified()
    }
}
if (buildSrc.exists()) {
    buildSrc.eachFileRecurse { f -> if (f.isFile() && !wanted.contains(buildSrc.toPath().relativize(f.toPath()).toString())) f.delete() }
}
log "${wanted.size()} source files in the build, ${leftOut.size()} left out"
new File(base, 'stubs').listFiles()?.findAll { it.isDirectory() }?.each { d ->
    if (d.name == 'server') project.addTestCompileSourceRoot(new File(d, 'src').path)
    else project.addCompileSourceRoot(d.path)
}
