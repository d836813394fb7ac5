/*
 * Holds one quote in English and Arabic, plus the person it is credited to in both languages, as
 * four plain strings with getters and setters.
 */
package com.bravarex.ipc.employeeapp.Utils.Login;

public class Quote {

    /**
     * The four fields are package-private, so other code in this package can read or write them
     * without going through the setters.
     */
    String quote_en;

    /**
     * Prints the English quote, the Arabic quote, the Arabic person, then the English person.
     */
    @Override
    public String toString() {
        return "Quote{" +
                "quote_en='" + quote_en + '\'' +
                ", quote_ar='" + quote_ar + '\'' +
                ", person_ar='" + person_ar + '\'' +
                ", person_en='" + person_en + '\'' +
                '}';
    }

    public String getQuote_en() {
        return quote_en;
    }

    public void setQuote_en(String quote_en) {
        this.quote_en = quote_en;
    }

    public String getQuote_ar() {
        return quote_ar;
    }

    public void setQuote_ar(String quote_ar) {
        this.quote_ar = quote_ar;
    }

    public String getPerson_ar() {
        return person_ar;
    }

    public void setPerson_ar(String person_ar) {
        this.person_ar = person_ar;
    }

    public String getPerson_en() {
        return person_en;
    }

    public void setPerson_en(String person_en) {
        this.person_en = person_en;
    }

    String quote_ar;
    String person_ar;
    String person_en;
}
