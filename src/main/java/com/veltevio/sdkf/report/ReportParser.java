/*
 * Turns a JSON array string into a ParseResult, taking the report URL from the manifest when none
 * is given.
 */
package com.veltevio.sdkf.report;

import com.veltevio.sdk.util.ManifestUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class ReportParser {
    /**
     * @param url where to report; null for the manifest's meta-data gp_report_url
     * @throws JSONException when json is not a JSON array
     */
    public ParseResult parse(String url, String json, boolean allowEmpty) throws JSONException {
        if (url == null) {
            url = ManifestUtils.getManifestMetaData().getString("gp_report_url");
        }
        JSONArray events = new JSONArray(json);
        // Success means at least one event or allowEmpty: "[]" with allowEmpty false gives a
        // result that Reporter skips.
        return new ParseResult(url, events, events.length() > 0 || allowEmpty);
    }
}
