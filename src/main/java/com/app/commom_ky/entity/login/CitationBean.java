/*
 * Response type carrying one citation string; toString prints it quoted inside braces, so a null
 * citation prints as citation='null'.
 */
package com.app.commom_ky.entity.login;

import com.app.commom_ky.entity.BaseApiResponse;

public class CitationBean extends BaseApiResponse<CitationBean> {
    private String citation;

    @Override
    public String toString() {
        return "CitationBean{" +
                "citation='" + citation + '\'' +
                '}';
    }

    public String getCitation() {
        return citation;
    }

    public void setCitation(String citation) {
        this.citation = citation;
    }
}
