/*
 * Request carrying three URL string fields and no custom post logic.
 */
package com.cynerio.js.gezx.api.geAuthent;

import com.cynerio.js.gezx.api.GeBaseHttp;

public class GeAuthent extends GeBaseHttp {
    public String licenseUrl;
    public String workPermitUrl;
    public String certificateUrl;
}
