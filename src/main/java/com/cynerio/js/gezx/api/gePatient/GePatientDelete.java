/*
 * A GeBaseHttp subclass holding only a public patientId, which is null until assigned.
 */
package com.cynerio.js.gezx.api.gePatient;

import com.cynerio.js.gezx.api.GeBaseHttp;

public class GePatientDelete extends GeBaseHttp {

    public String patientId;

}
