/*
 * Fixed numbering shared by the dictionary lexer and parser: named token kinds, a separate set of
 * lexical state numbers, and tokenImage, the printable form of every kind. Kind numbers index
 * tokenImage directly, so constants and array must stay aligned; the same literal text gets a
 * different kind in each group of states.
 */
package prirarel;

public interface DravitiaDictConstants {

    /**
     * Kind 0 marks end of input and appears as "<EOF>" in tokenImage.
     */
    int EOF = 0;
    /**
     * Kinds 1 to 4 have no constant; tokenImage lists them as space, newline, carriage return and
     * tab, and the same pattern explains most later gaps.
     */
    int COMMENT_LINE = 5;
    int DICT = 6;
    int FOR = 7;
    int IN = 8;
    int IS = 9;
    int MAP = 10;
    int MESSAGE = 11;
    /**
     * The literal "end" also has kinds ENDM (36), ENDME (61), ENDC (126) and ENDH (203), so a
     * parser must test the kind for its current group, not the text.
     */
    int END = 12;
    int DISABLED = 13;
    int HELP = 14;
    int COMMAND = 15;
    int CONFIRM = 16;
    int SAY = 17;
    int PRONOUN = 18;
    int OPEN = 19;
    int CLOSE = 20;
    int PERCENT = 21;
    int LEFTB = 22;
    int RIGHTB = 23;
    int BEGINP = 24;
    int COMMA = 25;
    int BAR = 26;
    int COLON = 27;
    int SEMI = 28;
    /**
     * 29 to 32 are this group's unnamed whitespace kinds.
     */
    int COMMENT_LINE_M = 33;
    int MAPM = 34;
    int QUESTM = 35;
    int ENDM = 36;
    int FORM = 37;
    int SEMIM = 38;
    int COMMAM = 39;
    int ISM = 40;
    int PRONOUNM = 41;
    int IDM = 42;
    int LETTERM = 43;
    int DIGITM = 44;
    /**
     * STRINGM_START and STRINGM_END are both the quote character, kinds 45 and 48, with the string
     * content kinds between them.
     */
    int STRINGM_START = 45;
    int STRINGM = 46;
    int STRINGM1 = 47;
    int STRINGM_END = 48;
    /**
     * The gap 49 to 52 again holds unnamed whitespace kinds.
     */
    int COMMENT_LINE_ME = 53;
    int INTME = 54;
    int DATEME = 55;
    int STRINGME = 56;
    int REALME = 57;
    int BOOLEANME = 58;
    int ISME = 59;
    int DISABLEDME = 60;
    int ENDME = 61;
    int MESSAGEME = 62;
    int DIARYME = 63;
    int OPENME = 64;
    int CLOSEME = 65;
    int COLONME = 66;
    int SEMIME = 67;
    int IDME = 68;
    int LETTERME = 69;
    int DIGITME = 70;
    int STRINGME_START = 71;
    int STRINGDIAM_START = 76;
    int STRINGDIAM = 77;
    int STRINGDIAM1 = 78;
    int PERCENTDM = 79;
    int STRINGDIAM_END = 80;
    /**
     * 81 to 84, between STRINGDIAM_END and OPENDM, are again space, newline, carriage return and
     * tab.
     */
    int OPENDM = 85;
    int IDDM = 86;
    int LETTERDSCM = 87;
    int DIGITDSCM = 88;
    int CLOSEDM = 89;
    int OPENMES = 94;
    int CLOSEMES = 95;
    int IDMES = 96;
    int LETTERMES = 97;
    int DIGITMES = 98;
    int PERCENTMES = 99;
    int STRING_ME = 100;
    int STRING_ME1 = 101;
    int STRINGME_END = 102;
    /**
     * 103 to 106 are unnamed whitespace kinds, as tokenImage shows.
     */
    int COMMENT_LINE_C = 107;
    int INTC = 108;
    int DATEC = 109;
    int STRINGC = 110;
    int REALC = 111;
    int BOOLEANC = 112;
    int DIARYC = 113;
    int ASKC = 114;
    int CONFIRMC = 115;
    int SAYC = 116;
    int QUESTC = 117;
    int OPENC = 118;
    int CLOSEC = 119;
    int COLONC = 120;
    int COMMAC = 121;
    int SEMIC = 122;
    int COMMANDC = 123;
    int ISC = 124;
    int DISABLEDC = 125;
    int ENDC = 126;
    int IDC = 127;
    int LETTERC = 128;
    int DIGITC = 129;
    int STRINGC_START = 130;
    int STRINGDIA_START = 135;
    int STRINGDIA = 136;
    int STRINGDIA1 = 137;
    int PERCENTD = 138;
    int STRINGDIA_END = 139;
    int OPEND = 144;
    int IDD = 145;
    int LETTERDSC = 146;
    int DIGITDSC = 147;
    int CLOSED = 148;
    int STRINGASK_START = 153;
    int STRINGASK = 154;
    int STRINGASK1 = 155;
    int STRINGASK_END = 156;
    /**
     * Only three unnamed kinds, 157 to 159, precede this one: newline, carriage return and tab,
     * with no space entry.
     */
    int OPENBCS = 160;
    int CLOSEBCS = 161;
    int OPENCS = 162;
    int CLOSECS = 163;
    int BARCS = 164;
    int PERCENTCS = 165;
    int STRINGCS = 166;
    int STRINGCS1 = 167;
    int STRINGC_END = 168;
    int OPENPC = 173;
    int IDCS = 174;
    int LETTERSC = 175;
    int DIGITSC = 176;
    int CLOSEPC = 177;
    int COMMENT_LINE_H1 = 182;
    int FORH = 183;
    int COMMAH = 184;
    int ISH = 185;
    int SEMIH = 186;
    int HELPH = 187;
    int STRINGH_START = 188;
    int COMMENT_LINE_H2 = 189;
    int OPENH = 190;
    int CLOSEH = 191;
    int BARH = 192;
    int OPENBH = 193;
    int CLOSEBH = 194;
    int STRINGH_END = 195;
    int STRINGH = 196;
    int STRINGH1 = 197;
    /**
     * 198 to 201 are unnamed whitespace kinds.
     */
    int STRINGH2_START = 202;
    int ENDH = 203;
    int SEMIH2 = 204;
    int STRINGH2 = 205;
    int STRINGH3 = 206;
    int STRINGH2_END = 207;
    /**
     * These last kinds carry no group suffix; EXPONENT at 213 is the highest kind and tokenImage's
     * last index.
     */
    int ID = 208;
    int LETTER = 209;
    int DIGIT = 210;
    int INTEGER_LITERAL = 211;
    int FLOATING_POINT_LITERAL = 212;
    int EXPONENT = 213;

  /**
   * Lexical state numbers, 0 to 20, form a separate range from token kinds: DEFAULT and EOF are
   * both 0 but must not stand in for each other.
   */
  int DEFAULT = 0;
  int MAPSC = 1;
  int STRINGMSC = 2;
  int MESC = 3;
  int DIASCM = 4;
  int STRINGDIAMSC = 5;
  int PARDIAM = 6;
  int PARME = 7;
  int STRINGMESC = 8;
  int COMSC = 9;
  int DIASC = 10;
  int STRINGDIASC = 11;
  int PARDIA = 12;
  int ASKSC = 13;
  int STRINGASKSC = 14;
  int STRINGCSC = 15;
  int PARCSC = 16;
  int HELPSC = 17;
  int HELPSTRSC = 18;
  int HELPSTRH = 19;
  int HELP2STRSC = 20;

  /**
   * Indexed by kind, e.g. tokenImage[ID] is tokenImage[208], "<ID>"; quoted entries give the exact
   * literal, angle-bracket entries name tokens whose text varies.
   */
  String[] tokenImage = {
    "<EOF>", "\" \"", "\"\\n\"", "\"\\r\"", "\"\\t\"", "<COMMENT_LINE>", "\"dictionary\"",
    "\"for\"", "\"in\"", "\"is\"", "\"map\"", "\"message\"", "\"end\"", "\"disabled\"", "\"help\"",
    "\"command\"", "\"confirm\"", "\"say\"", "\"pronoun\"", "\"(\"", "\")\"", "\"%\"", "\"[\"", "\"]\"",
    "\"%(\"", "\",\"", "\"|\"", "\":\"", "\";\"", "\" \"", "\"\\n\"", "\"\\r\"", "\"\\t\"", "<COMMENT_LINE_M>",
    "\"map\"", "\"=>\"", "\"end\"", "\"for\"", "\";\"", "\",\"", "\"is\"", "\"pronoun\"", "<IDM>", "<LETTERM>",
    "<DIGITM>", "\"\\\"\"", "<STRINGM>", "<STRINGM1>", "\"\\\"\"", "\" \"", "\"\\n\"", "\"\\r\"", "\"\\t\"",
    "<COMMENT_LINE_ME>", "\"integer\"", "\"date\"", "\"string\"", "\"real\"", "\"boolean\"", "\"is\"",
    "\"disabled\"", "\"end\"", "\"message\"", "\"diary_entry\"", "\"(\"", "\")\"", "\":\"", "\";\"", "<IDME>",
    "<LETTERME>", "<DIGITME>", "\"\\\"\"", "\" \"", "\"\\n\"", "\"\\r\"", "\"\\t\"", "\"\\\"\"", "<STRINGDIAM>",
    "<STRINGDIAM1>", "\"%\"", "\"\\\"\"", "\" \"", "\"\\n\"", "\"\\r\"", "\"\\t\"", "\"(\"", "<IDDM>",
    "<LETTERDSCM>", "<DIGITDSCM>", "\")\"", "\" \"", "\"\\n\"", "\"\\r\"", "\"\\t\"", "\"(\"", "\")\"",
    "<IDMES>", "<LETTERMES>", "<DIGITMES>", "\"%\"", "<STRING_ME>", "<STRING_ME1>", "\"\\\"\"", "\" \"",
    "\"\\n\"", "\"\\r\"", "\"\\t\"", "<COMMENT_LINE_C>", "\"integer\"", "\"date\"", "\"string\"", "\"real\"",
    "\"boolean\"", "\"diary_entry\"", "\"ask\"", "\"confirm\"", "\"say\"", "\"=>\"", "\"(\"", "\")\"", "\":\"",
    "\",\"", "\";\"", "\"command\"", "\"is\"", "\"disabled\"", "\"end\"", "<IDC>", "<LETTERC>", "<DIGITC>",
    "\"\\\"\"", "\" \"", "\"\\n\"", "\"\\r\"", "\"\\t\"", "\"\\\"\"", "<STRINGDIA>", "<STRINGDIA1>", "\"%\"",
    "\"\\\"\"", "\" \"", "\"\\n\"", "\"\\r\"", "\"\\t\"", "\"(\"", "<IDD>", "<LETTERDSC>", "<DIGITDSC>",
    "\")\"", "\" \"", "\"\\n\"", "\"\\r\"", "\"\\t\"", "\"\\\"\"", "<STRINGASK>", "<STRINGASK1>", "\"\\\"\"",
    "\"\\n\"", "\"\\r\"", "\"\\t\"", "\"[\"", "\"]\"", "\"(\"", "\")\"", "\"|\"", "\"%\"", "<STRINGCS>",
    "<STRINGCS1>", "\"\\\"\"", "\" \"", "\"\\n\"", "\"\\r\"", "\"\\t\"", "\"(\"", "<IDCS>", "<LETTERSC>",
    "<DIGITSC>", "\")\"", "\" \"", "\"\\n\"", "\"\\r\"", "\"\\t\"", "<COMMENT_LINE_H1>", "\"for\"", "\",\"",
    "\"is\"", "\";\"", "\"help\"", "\"\\\"\"", "<COMMENT_LINE_H2>", "\"(\"", "\")\"", "\"|\"", "\"[\"", "\"]\"",
    "\"\\\"\"", "<STRINGH>", "<STRINGH1>", "\" \"", "\"\\n\"", "\"\\r\"", "\"\\t\"", "\"\\\"\"", "\"end\"",
    "\";\"", "<STRINGH2>", "<STRINGH3>", "\"\\\"\"", "<ID>", "<LETTER>", "<DIGIT>", "<INTEGER_LITERAL>",
    "<FLOATING_POINT_LITERAL>", "<EXPONENT>",
  };

}
