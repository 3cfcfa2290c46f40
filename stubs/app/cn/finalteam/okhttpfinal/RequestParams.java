// Stand-in for okhttpfinal's RequestParams (no registry here serves okhttpfinal): the form fields and
// headers that HttpRequest.post sends through okhttp3.
package cn.finalteam.okhttpfinal;

import okhttp3.FormBody;
import okhttp3.Headers;

public class RequestParams {

    final FormBody.Builder form = new FormBody.Builder();
    final Headers.Builder headers = new Headers.Builder();

    /** A null value is left out of the form. */
    public void addFormDataPart(String key, String value) {
        if (value != null) {
            form.add(key, value);
        }
    }

    /** A null value is left out of the headers. */
    public void addHeader(String name, String value) {
        if (value != null) {
            headers.add(name, value);
        }
    }
}
