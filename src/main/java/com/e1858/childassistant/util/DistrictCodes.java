/*
 * Maps a district display name to its code string by switching on the exact text. The catch-all
 * option and any unlisted name both leave the initial value.
 */
package com.e1858.childassistant.util;

public class DistrictCodes {

    public static String getDistrictCode(String district) {
        String districtCode = "";
        // A switch on a String throws NullPointerException when district is null, so callers must
        // pass a non-null name.
        switch (district) {
            case "全部区域":
                districtCode = "";
                break;
            case "中原区":
                districtCode = "410102";
                break;
            case "二七区":
                districtCode = "410103";
                break;
            case "金水区":
                districtCode = "410105";
                break;
            case "惠济区":
                districtCode = "410108";
                break;
            case "管城区":
                districtCode = "410104";
                break;
            case "上街区":
                districtCode = "410106";
                break;
            case "郑东新区":
                districtCode = "410190";
                break;
            case "经开区":
                districtCode = "410192";
                break;
            case "高新区":
                districtCode = "410191";
                break;
        }
        return districtCode;
    }
}
