/*
 * Copies each unpacked library's res tree under the input folder into output/<library>/, rewriting
 * XML on the way. It works in two passes over the same sorted folder list. The first pass reads
 * every values*.xml of every library into the shared static macros map. The second pass then
 * copies the files and can inline macro references across libraries. In that pass non-XML files
 * are copied unchanged, values files get tag rewrites, every XML file gets macro and @id rewrites,
 * and files using the aapt namespace go through extractInline, which may write extra files. The
 * static counters only feed the closing summary line.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/** Copies each unpacked AAR's res/ to out/<aar>/ and rewrites what only aapt2 understands, so that
 *  aapt (v1) can link it: top-level <id> tags, <macro> definitions and @macro/ references,
 *  format="" on android: attrs in declare-styleable, and inline <aapt:attr> resources. Folders for API levels
 *  above 29 (Debian's framework-res.apk) are left out, and so are references to android:lStar. */
public class FixRes {
    /**
     * Group 1 is the macro name and group 2 its body; DOTALL lets the body span lines, and the
     * lazy match ends at the first </macro>.
     */
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    /**
     * Matches the self-closing and the empty paired form; an <id> tag with content is not matched
     * and stays as it is.
     */
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    /**
     * Group 1 holds the attributes before format and group 2 those after it plus the closing
     * bracket, so joining them drops only format; it matches only when every attribute name is
     * made of letters and colons.
     */
    static final Pattern ANDROID_ATTR_FMT = Pattern.compile("<attr((?:\\s+[a-zA-Z:]+=\"[^\"]*\")*?)\\s+format=\"[^\"]*\"((?:\\s+[a-zA-Z:]+=\"[^\"]*\")*?\\s*/?>)");
    /**
     * Macro name to trimmed body across all libraries; a name defined twice keeps the body from
     * the later folder in sorted order.
     */
    static final Map<String, String> macros = new HashMap<>();
    static int ids, macroRefs, fmts, inline, plusIds;

    public static void main(String[] a) throws Exception {
        // a[0] is the folder of unpacked libraries and a[1] the output root.
        Path aars = Path.of(a[0]), out = Path.of(a[1]);
        List<Path> resDirs = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(aars)) {
            for (Path d : ds) if (Files.isDirectory(d.resolve("res"))) resDirs.add(d);
        }
        // Sorting fixes the processing order, which decides which duplicate macro wins.
        Collections.sort(resDirs);
        // pass 1: collect macros
        for (Path d : resDirs) for (Path f : list(d.resolve("res"))) {
            // Looks only at the immediate parent folder, so only XML files directly inside a
            // values* folder are scanned.
            if (!f.getParent().getFileName().toString().startsWith("values") || !f.toString().endsWith(".xml")) continue;
            Matcher m = MACRO.matcher(Files.readString(f, StandardCharsets.UTF_8));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        // pass 2: copy with rewrites
        for (Path d : resDirs) {
            Path src = d.resolve("res"), dst = out.resolve(d.getFileName().toString());
            for (Path f : list(src)) {
                Matcher api = Pattern.compile("-v(\\d+)").matcher(f.getParent().getFileName().toString());
                // The first -v<number> in the folder name decides, e.g. "values-night-v31" gives
                // 31 and is skipped, while "drawable-v21" is kept.
                if (api.find() && Integer.parseInt(api.group(1)) > 29) continue;
                Path t = dst.resolve(src.relativize(f).toString());
                Files.createDirectories(t.getParent());
                if (!f.toString().endsWith(".xml")) { Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING); continue; }
                String s = Files.readString(f, StandardCharsets.UTF_8);
                boolean values = f.getParent().getFileName().toString().startsWith("values");
                if (values) {
                    s = MACRO.matcher(s).replaceAll("");
                    Matcher m = ID_TAG.matcher(s); StringBuilder sb = new StringBuilder();
                    // quoteReplacement keeps any $ or backslash in the name literal; <id
                    // name="foo"/> becomes <item type="id" name="foo"/>.
                    while (m.find()) { ids++; m.appendReplacement(sb, Matcher.quoteReplacement("<item type=\"id\" name=\"" + m.group(1) + "\"/>")); }
                    m.appendTail(sb); s = sb.toString();
                    // aapt allows fractions only as <item type="dimen">, aapt2 also as <dimen>
                    s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([0-9.]+%p?)\\s*</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
                    m = ANDROID_ATTR_FMT.matcher(s); sb = new StringBuilder();
                    while (m.find()) {
                        String all = m.group();
                        // Only attrs with an android: name lose format, e.g. <attr
                        // name="android:textColor" format="color"/> becomes <attr
                        // name="android:textColor"/>; others are written back unchanged.
                        if (all.contains("name=\"android:")) { fmts++; m.appendReplacement(sb, Matcher.quoteReplacement("<attr" + m.group(1) + m.group(2))); }
                        else m.appendReplacement(sb, Matcher.quoteReplacement(all));
                    }
                    m.appendTail(sb); s = sb.toString();
                    s = s.replaceAll("\\s*<attr name=\"android:lStar\"\\s*/>", "");
                }
                // Runs on every XML file, not only values files, because layouts and drawables can
                // reference macros too.
                s = replaceMacroRefs(s);
                // Counts files, not references; every quoted @id/ in the file is rewritten.
                if (!values && s.contains("\"@id/")) { plusIds++; s = s.replace("\"@id/", "\"@+id/"); } // aapt2 resolves forward @id refs, aapt does not
                // The plain text check avoids parsing files that have no aapt namespace; matching
                // files are rewritten from the parsed DOM.
                if (s.contains("http://schemas.android.com/aapt")) s = extractInline(s, t);
                Files.writeString(t, s, StandardCharsets.UTF_8);
            }
        }
        System.out.println("FixRes: " + resDirs.size() + " res folders, " + macros.size() + " macros (" + macroRefs
            + " refs inlined), " + ids + " <id> tags, " + fmts + " android: attr formats dropped, " + inline + " inline aapt:attr extracted, @id->@+id in " + plusIds + " files");
    }

    static String replaceMacroRefs(String s) {
        // Up to 10 rounds resolve macros whose body refers to another macro, e.g. A = "@macro/B"
        // and B = "x" gives "x" in round 2; an unknown name keeps "@macro/" in the text, so the
        // loop then runs all 10 rounds.
        for (int i = 0; i < 10 && s.contains("@macro/"); i++) {
            Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s); StringBuilder sb = new StringBuilder();
            while (m.find()) { String v = macros.get(m.group(1)); if (v != null) macroRefs++; m.appendReplacement(sb, Matcher.quoteReplacement(v == null ? m.group() : v)); }
            m.appendTail(sb); s = sb.toString();
        }
        return s;
    }

    /** <X><aapt:attr name="android:foo"><inner/></aapt:attr></X>  ->  <X android:foo="@type/file__n"/> + new file */
    static String extractInline(String s, Path target) throws Exception {
        // Namespace awareness is needed for getElementsByTagNameNS and getLocalName.
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance(); f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8)));
        String base = target.getFileName().toString().replace(".xml", "");
        Path resRoot = target.getParent().getParent();
        // Strips the leading lowercase folder type, so "drawable-v24" gives "-v24" and "layout"
        // gives "", and the new file goes to e.g. "animator-v24".
        String qualifier = target.getParent().getFileName().toString().replaceFirst("^[a-z]+", "");
        NodeList nl = doc.getElementsByTagNameNS("http://schemas.android.com/aapt", "attr");
        List<Element> attrs = new ArrayList<>();
        // The NodeList is live, so it is copied first; removing nodes while walking it would shift
        // its indices.
        for (int i = 0; i < nl.getLength(); i++) attrs.add((Element) nl.item(i));
        int n = 0;
        for (Element at : attrs) {
            Element inner = null;
            for (Node c = at.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) { inner = (Element) c; break; }
            if (inner == null) continue;
            String tag = inner.getLocalName() != null ? inner.getLocalName() : inner.getTagName();
            // e.g. "objectAnimator" gives animator, "accelerateInterpolator" gives interpolator,
            // and anything else, such as "vector", gives drawable.
            String type = Set.of("objectAnimator", "animator", "set", "propertyValuesHolder").contains(tag) ? "animator"
                : tag.endsWith("Interpolator") ? "interpolator" : "drawable";
            // n counts only extracted attrs, so a file "ic_x.xml" yields "ic_x__0", "ic_x__1" and
            // so on.
            String name = base + "__" + (n++);
            Document nd = f.newDocumentBuilder().newDocument();
            Element copy = (Element) nd.importNode(inner, true);
            copy.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:android", "http://schemas.android.com/apk/res/android");
            nd.appendChild(copy);
            Path nf = resRoot.resolve(type + qualifier).resolve(name + ".xml");
            Files.createDirectories(nf.getParent());
            Files.writeString(nf, serialize(nd), StandardCharsets.UTF_8);
            Element parent = (Element) at.getParentNode();
            // The aapt:attr's name attribute becomes the attribute on the parent, e.g.
            // android:drawable="@drawable/ic_x__0".
            parent.setAttributeNS("http://schemas.android.com/apk/res/android", at.getAttribute("name"), "@" + type + "/" + name);
            parent.removeChild(at);
            inline++;
        }
        return serialize(doc);
    }

    static String serialize(Document d) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        StringWriter w = new StringWriter(); t.transform(new DOMSource(d), new StreamResult(w)); return w.toString();
    }

    static List<Path> list(Path root) throws IOException {
        // Sorted so the output and the counters do not depend on file system order; the try block
        // closes the walk stream.
        try (var st = Files.walk(root)) { return st.filter(Files::isRegularFile).sorted().toList(); }
    }
}
