/*
 * Result codes and bundle keys shared between the address lookup service and its caller. The keys
 * carry the package name as a prefix so they stay distinct among Intent extras.
 */
package in.dalvotec.www.dalvotec.Services;

public class Constants {
    public static final int SUCCESS_RESULT=1;
    public static final int FAILURE_RESULT=0;

    private static final String PACKAGE_NAME = "in.dalvotec.www.dalvotec.Services";
    public static final String RECEIVER=PACKAGE_NAME+".RECEIVER";
    public static final String RESULT_DATA_KEY=PACKAGE_NAME+".RESULT_DATA_KEY";
    public static final String RESULT_DATA_KEY2=PACKAGE_NAME+".RESULT_DATA_KEY2";
    public static final String RESULT_DATA_KEY3=PACKAGE_NAME+".RESULT_DATA_KEY3";
    public static final String LOCATION_DATA_EXTRA=PACKAGE_NAME+".LOCATION_DATA_EXTRA";
}
