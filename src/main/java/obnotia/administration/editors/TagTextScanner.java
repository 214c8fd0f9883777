/*
 * Scans markup text token by token and registers each tag name that isKnownTag rejects with
 * CustomXMLTagsGrammarSpecification. A block tag that has no rendering mode yet also gets one.
 * scan runs from the constructor and can be called again on new text. Registration is a static
 * side effect, so results build up across scans.
 */
package obnotia.administration.editors;

import java.util.StringTokenizer;

public class TagTextScanner {

    // tag names that are never registered as custom XML tags
    String knownTags[] = {
        decrypt(""), "", decrypt(""), decrypt(""),
        decrypt(""), "", decrypt(""), decrypt(""), decrypt(""),
        decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""),
        decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""),
        decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""),
        decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""),
        decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""),
        decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), "", decrypt(""),
        decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""),
        decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""),
        decrypt(""), decrypt(""), decrypt(""), decrypt(""), "", decrypt(""),
        decrypt(""), "", decrypt(""), decrypt(""), decrypt(""), decrypt(""),
        decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""),
        decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""),
        decrypt(""), decrypt(""), decrypt(""), "", decrypt(""), decrypt("")
    };

    /**
     * Scanning happens during construction; the object keeps no per-scan state.
     */
    public TagTextScanner(String text) {
        scan(text);
    }

    public void scan(String text) {
        StringBuffer sb = new StringBuffer();
        // With returnDelims set to true, delimiter characters arrive as their own tokens. This is
        // how the loop sees tag boundaries and toggles inTag.
        StringTokenizer st = new StringTokenizer(text, decrypt(""), true);
        boolean inTag = false;
        boolean inVerbatim = false;
        int n = 0;

        while (st.hasMoreTokens()) {
            String t = st.nextToken();
            if (t.equals(""))
                inTag = true;
            else if (t.equals("")) {
                if (inVerbatim)
                    inVerbatim = false;
                // A closing token ends the tag state, so the text tokens between tags are never
                // inspected.
                inTag = false;
            }

            // Any exception in the processing below is caught, and only that token is skipped.
            try {
                if (inTag) {
                    if (t.equals("") || t.equals("") || t.trim().equals(""))
                        continue;
                    n = t.indexOf(" ");
                    int l = t.lastIndexOf("");
                    // end is true when the last marker occurrence is the token's final character,
                    // measured on the untrimmed token.
                    boolean end = l == t.length() - 1;
                    int nl = t.indexOf("\n");
                    int tr = t.trim().length();
                    // Cuts the token at the first newline if it falls within the trimmed length.
                    // Both nl and n are indexes into the original token.
                    if (nl != -1 && nl < tr)
                        t = t.substring(0, nl);
                    // Keeps only the name before the first space. For example, "item attr" gives n
                    // = 4 and tr = 9, so t becomes "item".
                    if (n != -1 && n < tr) {
                        t = t.substring(0, n);
                    }
                    else {
                        // With no space, a marker at the trimmed token's last position is stripped
                        // off.
                        if (l == tr - 1) {
                            t = t.substring(0, l);
                        }
                    }

                    // Only names that fail the known-tag check are registered. The name is
                    // lowercased for the check but registered in its original case.
                    if (!isKnownTag(t.toLowerCase())) {
                        if (l != -1 && end) {
                            // A name followed by the marker is registered with true.
                            CustomXMLTagsGrammarSpecification.registerCustomXMLTag(t, true);
                        } else if (text.indexOf(new StringBuffer().append(decrypt("")).append(t).append("").toString()) != -1) {
                            CustomXMLTagsGrammarSpecification.registerCustomXMLTag(t, false);

                            // A rendering type is set only when none exists, so the first
                            // registration for a name keeps its mode on later scans. Which of the
                            // two types is used depends on the global isTreatAllBlockTagsAsBlocks
                            // flag.
                            if (CustomXMLTagsGrammarSpecification.getRenderingModesSpecification().get(t) == null) {
                                if (CustomXMLTagsGrammarSpecification.isTreatAllBlockTagsAsBlocks())
                                    CustomXMLTagsGrammarSpecification.registerCustomXMLTagRenderingType(t, decrypt(""));
                                else
                                    CustomXMLTagsGrammarSpecification.registerCustomXMLTagRenderingType(t, decrypt(""));
                            }
                        } else {
                            // Names that match neither case are registered with true.
                            CustomXMLTagsGrammarSpecification.registerCustomXMLTag(t, true);
                        }
                    }
                }
            } catch (Throwable e) {
                // a token that cannot be processed is skipped
            }
        }
    }

    /**
     * A name is known if it starts with either prefix, is blank, or matches an entry of knownTags
     * ignoring case. The list is searched linearly and the loop stops at the first match.
     */
    boolean isKnownTag(String text) {
        if (text.startsWith("") || text.startsWith(decrypt("")))
            return true;
        if (text.trim().equals(""))
            return true;

        boolean g = false;

        for (int i = 0; i < knownTags.length; i++) {
          if (knownTags[i].equalsIgnoreCase(text.trim())) {
              g = true;
              break;
          }
        }
        return g;
    }

    /**
     * XORs each character with one of five constants chosen by its index mod 5; for example, index
     * 4 uses 100.
     */
    private static String decrypt(String ss) {
        char[] chars = ss.toCharArray() ;
        int size = chars.length ;
        for (int i = 0; i < size; i++) {
        int codeToXor = 0 ;
        switch (i % 5 ) {
        case 0 :  codeToXor = 63;
        break ;
        case 1 :  codeToXor = 73 ;
        break ;
        case 2 :  codeToXor = 89 ;
        break ;
        case 3 :  codeToXor = 41 ;
        break ;
        default : codeToXor = 100 ;
        break ;
        }
        chars[i] = (char)(chars[i] ^ codeToXor) ;
        }
        return new String(chars) ;
        }

}
