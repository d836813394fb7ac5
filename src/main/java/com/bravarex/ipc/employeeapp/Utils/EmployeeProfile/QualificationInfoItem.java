/*
 * Holds one qualification as seven String fields with plain accessors; QualifactionAdapter uses
 * specialty and qualification for the row summary and all seven fields in the detail sheet.
 */
package com.bravarex.ipc.employeeapp.Utils.EmployeeProfile;

public class QualificationInfoItem {
    String qualification;
    String specialty;
    String institude;
    String country;
    /**
     * The years are Strings, which lets the adapter pass them straight to TextView.setText; an int
     * here would go to setText(int) and be taken as a string resource id.
     */
    String join_year;
    String graduate_year;
    String language;

    public String getQualification() {
        return qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public String getSpecialty() {
        return specialty;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public String getInstitude() {
        return institude;
    }

    public void setInstitude(String institude) {
        this.institude = institude;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getJoin_year() {
        return join_year;
    }

    public void setJoin_year(String join_year) {
        this.join_year = join_year;
    }

    public String getGraduate_year() {
        return graduate_year;
    }

    public void setGraduate_year(String graduate_year) {
        this.graduate_year = graduate_year;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public String toString() {
        // Each value appears in single quotes, and an unset field prints as 'null'.
        return "QualificationInfoItem{" +
                "qualification='" + qualification + '\'' +
                ", specialty='" + specialty + '\'' +
                ", institude='" + institude + '\'' +
                ", country='" + country + '\'' +
                ", join_year='" + join_year + '\'' +
                ", graduate_year='" + graduate_year + '\'' +
                ", language='" + language + '\'' +
                '}';
    }
}
