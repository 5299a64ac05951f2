package dravitia.shared.communication;

/** 	Konstantenklasse fuer alle Objekte, die ueber Socket
verschickt werden. */

public class DataObjectConstants {

	/**
	 * Each constant is a plain int naming the kind of object sent over the socket. Every value
	 * must stay distinct from the others here, or two kinds become indistinguishable.
	 */
	public static final int AUTHORIZATION_OBJECT = 1; // Nutzer-Auswahl beim Einstieg
	public static final int MODELSANDGAMES_OBJECT = 2; // Liste der zur Auswahl stehenden Planspielmodelle
	public static final int COMPETITOR_OBJECT = 3; // Liste mit allen angemeldeten Userns sowie deren Training Status
	public static final int COMPETITOR_TREE_OBJECT = 4; // Liste mit allen vorliegenden Spielständen des jeweiligen Nutzers
	public static final int STARTGAME_OBJECT = 5; // GameID für Erzeugen einer neuen ModelInstancID
	public static final int CONTINUEGAME_OBJECT = 6; // GameID für Übernahme einer vorhandenen ModelInstancID (Turn)
	public static final int SAVETURN_OBJECT = 7; // GameID+CompetitorID für Name eines Spielstandes
	public static final int PROFILE_INIT_OBJECT = 8; // für Profile Learning
	public static final int PROFILE_CHANGE_OBJECT = 9; // für Profile Learning
	public static final int GAME_CHOICE_OBJECT = 10; // Auswahl der PSMarchive vom
	// GUI zum MA
	public static final int PROTOCOL_OBJECT = 11; // für Methodenkette NEU
	public static final int MILESTONES_GET_OBJECT = 12; // für Methodenkette NEU
	public static final int MILESTONE_SET_OBJECT = 13; // für Methodenkette Modul
	public static final int AIDDESCS_GET_OBJECT = 14; // für Methodenkette Confidence
	public static final int PROCESS_AIDDESC_OBJECT = 15; // für Methodenkette Confidence
	public static final int ADVICE_GET_OBJECT = 16; // für Methodenkette Advisor
	public static final int PROCESS_ADVICE_OBJECT = 17; // für Methodenkette Advisor
	public static final int FPEER_OBJECT = 18; // für Methodenkette Fpeer
	public static final int DICTIONARYANDPARAMETERS_GET_OBJECT = 19; // für Wrapper Baustein
	public static final int GET_ADMIN = 20; // Admin

	/**
	 * 21 and 22 are separate kinds. One carries the request and the other the suggested target
	 * values.
	 */
	public static final int TARGET_VALUE_OBJECT = 21; // für Initborder

	public static final int TARGET_VALUE_CONTENT_OBJECT = 22; // für Targetvalue
	// Vorschläge

	public static final int REBUILD_MS_ARCHIV = 23;

	public static final int SET_END_PROJECT = 24;

	/**
	 * No constant here uses 25. The values jump from 24 to 26.
	 */
	public static final int GET_NUMBER_OF_TURNS_IN_DB = 26;


	//Konstanten für die Schnittstelle, die dem GUI erlaubt zusätzliche Workflowcomponenten
	// zu löschen oder einzufügen (Ables)
	public static final int COMPONENTCONTROL_GET_OBJECT = 27;

	//Erklärkomponente
	//beim Wrapper anfordern (Explanation)
	public static final int EXPLAIN_GET_MODELID = 28;
	//im loadbalancer verarbeiten
	public static final int PROCESS_EXPLAIN_OBJECT = 29;

	//beim Wrapper anfordern (Explanation)
	public static final int FIRED_RULES_OBJECT = 30;
	//auf Wrapper Ebene behandeln ... ist nur für die "Forschungs-Version"
	public static final int EXPLAIN_GET_ANALYSECAND = 31;
	/**
	 * The EXPLAIN_GET_ constants and EXPLAIN_INSERT_RULE run consecutively up to 47, the highest
	 * value in this class, so a new constant has to avoid 1 to 24 and 26 to 47.
	 */
	public static final int EXPLAIN_GET_SUBANALYSECAND = 32;
	public static final int EXPLAIN_GET_SPECAID = 33;
	public static final int EXPLAIN_GET_ANALYSEABLE = 34;
	public static final int EXPLAIN_GET_SIMDATE = 35;
	public static final int EXPLAIN_GET_AIDID = 36;
	public static final int EXPLAIN_GET_AEFFECTS = 37;
	public static final int EXPLAIN_GET_EVALRULES = 38;
	public static final int EXPLAIN_GET_REDCAUSE = 39;
	public static final int EXPLAIN_GET_EVAL = 40;
	public static final int EXPLAIN_INSERT_RULE = 41;
	public static final int EXPLAIN_GET_RELRULE = 42;
	public static final int EXPLAIN_GET_FIREDRULE = 43;
	public static final int EXPLAIN_GET_PARAM = 44;
	public static final int EXPLAIN_GET_REFFECTS = 45;
	public static final int EXPLAIN_GET_SPECAIDTEXT = 46;
	public static final int EXPLAIN_GET_RULES = 47;

}
