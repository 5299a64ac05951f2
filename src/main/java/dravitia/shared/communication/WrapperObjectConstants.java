/*
 * Groups three distinct int codes, 1, 2 and 3, as shared static fields.
 */
package dravitia.shared.communication;

public class WrapperObjectConstants {

public static int ACTIVE = 1;
public static int DOWN = 2;
public static int PROBLEMS = 3;
}
