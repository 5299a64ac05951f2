package prirarel;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * Parser fuer Dravitia-Woerterbuecher. Liest Maps, Kommandos und Hilfetexte und
 * legt sie in maps, coms und helps ab. Von Hand geschrieben; Tokenarten und lexikalische
 * Zustaende sind die der Tokentabelle DravitiaDictConstants. Beispiel:
 *
 * <pre>
 * // Kommentar bis zum Zeilenende
 * dictionary Name;
 * map Developer is
 *     mueller => "Mueller", "Hans Mueller";   // erster Wert = kanonischer Wert, weitere = Synonyme
 * end
 * command Mitarbeiter_einstellen (d : Developer) is "hire %(d)", "employ [developer ]%(d)";
 * command Gehalt_setzen (d : Developer, g : integer) is "set salary of %(d) to %(g)";
 * command Geheim disabled is "secret";
 * end
 * help for "end project" is "Ends the project.";
 * help for "hire @\(@PARAMETER:Developer@\)@" is "Hires a developer.";
 * </pre>
 *
 * In Kommandomustern sind Leerzeichen Text; [a] ist eine Option, (a|b) sind Alternativen,
 * %(p) ist der Parameter p, \x steht fuer das Zeichen x. Parametertypen: integer, real, string,
 * date, boolean oder der Name einer Map. Hilfemuster werden ohne Leerzeichen und in @...@
 * abgelegt, so wie DravitiaParser.getToolTipText sie sucht.
 */
public class DravitiaDict implements DravitiaDictConstants {

    public Vector coms = new Vector(); //Vector of DravitiaCom
    public Vector maps = new Vector(); //Vector of DravitiaMap
    public Vector helps = new Vector(); //Vector of DravitiaHelp

    private Reader input;
    private String text;       //der ganze Woerterbuchtext
    private int pos = 0;       //Position des naechsten ungelesenen Zeichens
    private int state = DEFAULT;

    private int kind = -1;     //Art des aktuellen Tokens, -1 = noch nicht gelesen
    private String image;      //Text des aktuellen Tokens
    private int begin;         //Position des aktuellen Tokens

    //Tokenarten in Muster-Zeichenketten: Text, \-Zeichen, [ ] ( ) | %
    private static final int[] CS = {STRINGCS, STRINGCS1, OPENBCS, CLOSEBCS, OPENCS, CLOSECS, BARCS, PERCENTCS};
    private static final int[] HS = {STRINGH, STRINGH1, OPENBH, CLOSEBH, OPENH, CLOSEH, BARH, -1};

    public DravitiaDict(InputStream stream) {
        this(new InputStreamReader(stream, StandardCharsets.UTF_8));
    }

    public DravitiaDict(Reader stream) {
        input = stream;
    }

    /** TranslationUnit ::= [ "dictionary" ID ";" ] ( MapBlock | CommandBlock | HelpEntry )* EOF */
    public void TranslationUnit() throws Exception {
        StringBuffer b = new StringBuffer();
        char[] buf = new char[4096];
        for (int n = input.read(buf); n != -1; n = input.read(buf)) {
            b.append(buf, 0, n);
        }
        text = b.toString();

        if (accept(DICT)) {
            expect(ID);
            expect(SEMI);
        }
        while (token() != EOF) {
            if (accept(MAP)) {
                state = MAPSC;
                MapBlock();
            } else if (accept(COMMAND)) {
                state = COMSC;
                CommandBlock();
            } else if (accept(HELP)) {
                state = HELPSC;
                HelpEntry();
            } else {
                error("\"map\", \"command\", \"help\" or <EOF>");
            }
        }
    }

    /** MapBlock ::= IDM "is" ( IDM "=>" String ( "," String )* ";" )* ( "map" MapBlock | "end" ) */
    private void MapBlock() throws Exception {
        do {
            String name = expect(IDM);
            expect(ISM);
            Vector mappings = new Vector();
            while (token() == IDM) {
                String mname = expect(IDM);
                expect(QUESTM);
                Vector values = new Vector();
                do {
                    expect(STRINGM_START);
                    values.add(quoted(STRINGMSC, STRINGM, STRINGM1, STRINGM_END, MAPSC));
                } while (accept(COMMAM));
                expect(SEMIM);
                mappings.add(new DravitiaMapping(mname, values));
            }
            maps.add(new DravitiaMap(name, mappings));
        } while (accept(MAPM));
        expect(ENDM);
        state = DEFAULT;
    }

    /**
     * CommandBlock ::= IDC [ "(" IDC ":" Type ( "," IDC ":" Type )* ")" ] [ "disabled" ]
     *                  "is" Pattern ( "," Pattern )* ";" ( "command" CommandBlock | "end" )
     */
    private void CommandBlock() throws Exception {
        do {
            DravitiaCom com = new DravitiaCom(expect(IDC));
            if (accept(OPENC)) {
                com.params = new Vector();
                do {
                    String pname = expect(IDC);
                    expect(COLONC);
                    if (accept(INTC)) com.params.add(new PriraRel(pname, PriraRel.INTEGER));
                    else if (accept(REALC)) com.params.add(new PriraRel(pname, PriraRel.REAL));
                    else if (accept(STRINGC)) com.params.add(new PriraRel(pname, PriraRel.STRING));
                    else if (accept(DATEC)) com.params.add(new PriraRel(pname, PriraRel.DATE));
                    else if (accept(BOOLEANC)) com.params.add(new PriraRel(pname, PriraRel.BOOLEAN));
                    else com.params.add(new PriraRel(pname, expect(IDC))); //Name einer Map
                } while (accept(COMMAC));
                expect(CLOSEC);
            }
            if (accept(DISABLEDC)) {
                com.disabled = true;
            }
            expect(ISC);
            do {
                expect(STRINGC_START);
                state = STRINGCSC;
                com.addComPat(new DravitiaComPat(sequence(CS, com)));
                expect(STRINGC_END);
                state = COMSC;
            } while (accept(COMMAC));
            expect(SEMIC);
            coms.add(com);
        } while (accept(COMMANDC));
        expect(ENDC);
        state = DEFAULT;
    }

    /** HelpEntry ::= "for" HelpPattern ( "," HelpPattern )* "is" String ( ";" | "end" ) */
    private void HelpEntry() throws Exception {
        Vector patterns = new Vector();
        Vector messages = new Vector();
        expect(FORH);
        do {
            expect(STRINGH_START);
            state = HELPSTRSC;
            Vector chunks = sequence(HS, null);
            chunks.insertElementAt(new DravitiaPatChunk("@"), 0);
            chunks.add(new DravitiaPatChunk("@"));
            patterns.add(chunks);
            expect(STRINGH_END);
            state = HELPSC;
        } while (accept(COMMAH));
        expect(ISH);
        state = HELPSTRH;
        expect(STRINGH2_START);
        messages.add(quoted(HELP2STRSC, STRINGH2, STRINGH3, STRINGH2_END, HELPSTRH));
        if (!accept(ENDH)) {
            expect(SEMIH2);
        }
        state = DEFAULT;
        helps.add(new DravitiaHelp(patterns, messages));
    }

    //Inhalt einer Zeichenkette bis zum schliessenden Anfuehrungszeichen
    private String quoted(int inState, int textKind, int escKind, int endKind, int outState) throws Exception {
        StringBuffer s = new StringBuffer();
        state = inState;
        while (token() == textKind || kind == escKind) {
            s.append(image);
            kind = -1;
        }
        expect(endKind);
        state = outState;
        return s.toString();
    }

    /**
     * Folge von Musterteilen: Text, [Option|...], (Alternative|...), %(Parameter).
     * k enthaelt die Tokenarten des Zeichenketten-Zustands (CS oder HS).
     */
    private Vector sequence(int[] k, DravitiaCom com) throws Exception {
        Vector chunks = new Vector();
        String t = "";
        while (true) {
            if (token() == k[0] || kind == k[1]) {
                t = t + image;
                kind = -1;
                continue;
            }
            if (t.length() > 0) {
                //Hilfemuster werden ohne Leerzeichen abgelegt
                chunks.add(new DravitiaPatChunk(com == null ? t.replaceAll(" ", "") : t));
                t = "";
            }
            if (accept(k[2])) {
                chunks.add(new DravitiaPatChunk(branches(k, com), DravitiaPatChunk.OPTION));
                expect(k[3]);
            } else if (accept(k[4])) {
                chunks.add(new DravitiaPatChunk(branches(k, com), DravitiaPatChunk.ALTERNATIVE));
                expect(k[5]);
            } else if (accept(k[7])) {
                state = PARCSC;
                expect(OPENPC);
                String pname = expect(IDCS);
                expect(CLOSEPC);
                state = STRINGCSC;
                chunks.add(new DravitiaPatChunk(new DravitiaPRef(com.findPar(pname))));
            } else {
                return chunks;
            }
        }
    }

    private Vector branches(int[] k, DravitiaCom com) throws Exception {
        Vector v = new Vector();
        do {
            v.add(sequence(k, com));
        } while (accept(k[6]));
        return v;
    }

    private boolean accept(int k) throws Exception {
        if (k != -1 && token() == k) {
            kind = -1;
            return true;
        }
        return false;
    }

    private String expect(int k) throws Exception {
        if (token() != k) {
            error(tokenImage[k]);
        }
        kind = -1;
        return image;
    }

    private void error(String expected) throws Exception {
        int line = 1;
        int column = 1;
        for (int i = 0; i < begin; i++) {
            if (text.charAt(i) == '\n') {
                line++;
                column = 1;
            } else {
                column++;
            }
        }
        throw new Exception("Encountered \"" + image + "\" at line " + line + ", column " + column
                + ". Was expecting: " + expected);
    }

    //feste Tokens (Schluesselwoerter, Satzzeichen) der lexikalischen Zustaende
    private static int[] literals(int state) {
        switch (state) {
            case DEFAULT: return new int[] {DICT, FOR, IN, IS, MAP, MESSAGE, END, DISABLED, HELP, COMMAND, CONFIRM,
                    SAY, PRONOUN, OPEN, CLOSE, PERCENT, LEFTB, RIGHTB, BEGINP, COMMA, BAR, COLON, SEMI};
            case MAPSC: return new int[] {MAPM, QUESTM, ENDM, FORM, SEMIM, COMMAM, ISM, PRONOUNM, STRINGM_START};
            case STRINGMSC: return new int[] {STRINGM_END};
            case COMSC: return new int[] {INTC, DATEC, STRINGC, REALC, BOOLEANC, DIARYC, ASKC, CONFIRMC, SAYC, QUESTC,
                    OPENC, CLOSEC, COLONC, COMMAC, SEMIC, COMMANDC, ISC, DISABLEDC, ENDC, STRINGC_START};
            case STRINGCSC: return new int[] {OPENBCS, CLOSEBCS, OPENCS, CLOSECS, BARCS, PERCENTCS, STRINGC_END};
            case PARCSC: return new int[] {OPENPC, CLOSEPC};
            case HELPSC: return new int[] {FORH, COMMAH, ISH, SEMIH, HELPH, STRINGH_START};
            case HELPSTRSC: return new int[] {OPENH, CLOSEH, BARH, OPENBH, CLOSEBH, STRINGH_END};
            case HELPSTRH: return new int[] {STRINGH2_START, ENDH, SEMIH2};
            case HELP2STRSC: return new int[] {STRINGH2_END};
            default: return new int[0];
        }
    }

    //Bezeichner, Text und \-Zeichen je Zustand: {ID, Text, Escape}
    private static int[] words(int state) {
        switch (state) {
            case DEFAULT: return new int[] {ID, -1, -1};
            case MAPSC: return new int[] {IDM, -1, -1};
            case COMSC: return new int[] {IDC, -1, -1};
            case PARCSC: return new int[] {IDCS, -1, -1};
            case STRINGMSC: return new int[] {-1, STRINGM, STRINGM1};
            case STRINGCSC: return new int[] {-1, STRINGCS, STRINGCS1};
            case HELPSTRSC: return new int[] {-1, STRINGH, STRINGH1};
            case HELP2STRSC: return new int[] {-1, STRINGH2, STRINGH3};
            default: return new int[] {-1, -1, -1};
        }
    }

    //Bild eines festen Tokens ohne die Anfuehrungszeichen aus tokenImage
    private static String literal(int k) {
        String s = tokenImage[k];
        return s.substring(1, s.length() - 1).replace("\\\"", "\"");
    }

    private static boolean isIdChar(char c) {
        return Character.isLetterOrDigit(c) || c == '_';
    }

    //liest das naechste Token im aktuellen lexikalischen Zustand, falls noch keins gelesen ist
    private int token() throws Exception {
        if (kind != -1) {
            return kind;
        }
        int[] lit = literals(state);
        int[] w = words(state);
        boolean str = w[1] != -1;
        int len = text.length();

        while (pos < len) {
            char c = text.charAt(pos);
            if (!str && (c == ' ' || c == '\n' || c == '\r' || c == '\t')) {
                pos++;
            } else if (state == STRINGCSC && (c == '\n' || c == '\r' || c == '\t')) {
                pos++;
            } else if (!str && text.startsWith("//", pos)) { //COMMENT_LINE
                while (pos < len && text.charAt(pos) != '\n') pos++;
            } else {
                break;
            }
        }
        begin = pos;
        if (pos >= len) {
            kind = EOF;
            image = "<EOF>";
            return kind;
        }

        //laengstes passendes festes Token, Schluesselwoerter nur als ganze Woerter
        int best = -1;
        for (int i = 0; i < lit.length; i++) {
            String l = literal(lit[i]);
            int end = pos + l.length();
            if (text.startsWith(l, pos) && (best == -1 || l.length() > literal(best).length())
                    && !(isIdChar(l.charAt(0)) && end < len && isIdChar(text.charAt(end)))) {
                best = lit[i];
            }
        }
        char c = text.charAt(pos);
        if (best != -1) {
            kind = best;
            image = literal(best);
            pos += image.length();
        } else if (str && c == '\\') {
            kind = w[2];
            image = text.substring(pos + 1, Math.min(pos + 2, len));
            pos += 1 + image.length();
        } else if (str) {
            int end = pos;
            while (end < len && text.charAt(end) != '\\' && !startsLiteral(lit, text.charAt(end))
                    && !(state == STRINGCSC && (text.charAt(end) == '\n' || text.charAt(end) == '\r' || text.charAt(end) == '\t'))) {
                end++;
            }
            kind = w[1];
            image = text.substring(pos, end);
            pos = end;
        } else if (w[0] != -1 && isIdChar(c)) {
            int end = pos;
            while (end < len && isIdChar(text.charAt(end))) end++;
            kind = w[0];
            image = text.substring(pos, end);
            pos = end;
        } else {
            image = String.valueOf(c);
            String expected = w[0] != -1 ? tokenImage[w[0]] : "";
            for (int i = 0; i < lit.length; i++) {
                expected = expected + (expected.length() > 0 ? ", " : "") + tokenImage[lit[i]];
            }
            error(expected);
        }
        return kind;
    }

    private static boolean startsLiteral(int[] lit, char c) {
        for (int i = 0; i < lit.length; i++) {
            if (literal(lit[i]).charAt(0) == c) return true;
        }
        return false;
    }
}
