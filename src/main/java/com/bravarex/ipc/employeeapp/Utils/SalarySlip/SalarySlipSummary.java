/*
 * Carries one salary record, tagged with a year and month, as 26 String fields with a getter and
 * setter for each and a toString that prints them all. Nothing here parses, checks or derives a
 * value: amounts, identifiers and names are held as text exactly as set, and with only the default
 * constructor every field stays null until its setter runs. Totals, differences and formatting are
 * left to whatever reads the object.
 */
package com.bravarex.ipc.employeeapp.Utils.SalarySlip;

public class SalarySlipSummary {


    /**
     * year and month are free text with no range check, and nothing ties them to salary_date,
     * which is a separate string.
     */
    String year;
    String month;
    /**
     * Held as text, so leading zeros survive, which a numeric type would drop.
     */
    String employee_number;
    String full_name_ar;
    String full_name_en;
    String salary_date;
    /**
     * Amounts from here on are strings, so using one as a number needs a parse such as
     * Double.parseDouble, which throws on null or on text like "1,200".
     */
    String salary_amount;
    String other_bonus;
    /**
     * toString labels this field other_bank_account, so search for both names when tracing it
     * through logs.
     */
    String other_b_account;
    /**
     * Also text, so an account number's leading zeros and length are kept.
     */
    String account_number;
    String bank;
    String degree_steps;
    /**
     * total_discount and total_bonus are stored, not summed: this class never reads the bonus or
     * discount lists a Slip holds, so the totals agree with them only if whoever set both made
     * them agree.
     */
    String total_discount;
    String total_bonus;
    String total_loan;
    String salary_down;
    String tax;
    String total_salary;
    String percent_amount;
    /**
     * net_salary is not computed from total_salary, tax or any other field; it is whatever was
     * last set.
     */
    String net_salary;
    String personal_id;
    String currancy_difference;
    String job_description;
    String lending_amount;
    String retirement;
    String paid_amount;

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so an unset field prints as 'null', and the
        // output holds every field, personal_id included.
        return "SalarySlipSummary{" +
                "year='" + year + '\'' +
                ", month='" + month + '\'' +
                ", employee_number='" + employee_number + '\'' +
                ", full_name_ar='" + full_name_ar + '\'' +
                ", full_name_en='" + full_name_en + '\'' +
                ", salary_date='" + salary_date + '\'' +
                ", salary_amount='" + salary_amount + '\'' +
                ", other_bonus='" + other_bonus + '\'' +
                ", other_bank_account='" + other_b_account + '\'' +
                ", account_number='" + account_number + '\'' +
                ", bank='" + bank + '\'' +
                ", degree_steps='" + degree_steps + '\'' +
                ", total_discount='" + total_discount + '\'' +
                ", total_bonus='" + total_bonus + '\'' +
                ", total_loan='" + total_loan + '\'' +
                ", salary_down='" + salary_down + '\'' +
                ", tax='" + tax + '\'' +
                ", total_salary='" + total_salary + '\'' +
                ", percent_amount='" + percent_amount + '\'' +
                ", net_salary='" + net_salary + '\'' +
                ", personal_id='" + personal_id + '\'' +
                ", currancy_difference='" + currancy_difference + '\'' +
                ", job_description='" + job_description + '\'' +
                ", lending_amount='" + lending_amount + '\'' +
                ", retirement='" + retirement + '\'' +
                ", paid_amount='" + paid_amount + '\'' +
                '}';
    }

    /**
     * paid_amount's accessors come first but are plain reads and writes like all the others.
     */
    public String getPaid_amount() {
        return paid_amount;
    }

    public void setPaid_amount(String paid_amount) {
        // Every setter stores the reference as given, with no trim or check; passing null clears
        // the field.
        this.paid_amount = paid_amount;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getEmployee_number() {
        return employee_number;
    }

    public void setEmployee_number(String employee_number) {
        this.employee_number = employee_number;
    }

    public String getFull_name_ar() {
        return full_name_ar;
    }

    public void setFull_name_ar(String full_name_ar) {
        this.full_name_ar = full_name_ar;
    }

    public String getFull_name_en() {
        return full_name_en;
    }

    public void setFull_name_en(String full_name_en) {
        this.full_name_en = full_name_en;
    }

    public String getSalary_date() {
        return salary_date;
    }

    public void setSalary_date(String salary_date) {
        this.salary_date = salary_date;
    }

    public String getSalary_amount() {
        return salary_amount;
    }

    public void setSalary_amount(String salary_amount) {
        this.salary_amount = salary_amount;
    }

    public String getOther_bonus() {
        return other_bonus;
    }

    public void setOther_bonus(String other_bonus) {
        this.other_bonus = other_bonus;
    }

    public String getOther_b_account() {
        return other_b_account;
    }

    public void setOther_b_account(String other_b_account) {
        this.other_b_account = other_b_account;
    }

    public String getAccount_number() {
        return account_number;
    }

    public void setAccount_number(String account_number) {
        this.account_number = account_number;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getDegree_steps() {
        return degree_steps;
    }

    public void setDegree_steps(String degree_steps) {
        this.degree_steps = degree_steps;
    }

    public String getTotal_discount() {
        return total_discount;
    }

    public void setTotal_discount(String total_discount) {
        this.total_discount = total_discount;
    }

    public String getTotal_bonus() {
        return total_bonus;
    }

    public void setTotal_bonus(String total_bonus) {
        this.total_bonus = total_bonus;
    }

    public String getTotal_loan() {
        return total_loan;
    }

    public void setTotal_loan(String total_loan) {
        this.total_loan = total_loan;
    }

    public String getSalary_down() {
        return salary_down;
    }

    public void setSalary_down(String salary_down) {
        this.salary_down = salary_down;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getTotal_salary() {
        return total_salary;
    }

    public void setTotal_salary(String total_salary) {
        this.total_salary = total_salary;
    }

    public String getPercent_amount() {
        return percent_amount;
    }

    public void setPercent_amount(String percent_amount) {
        this.percent_amount = percent_amount;
    }

    public String getNet_salary() {
        return net_salary;
    }

    public void setNet_salary(String net_salary) {
        // Setting net_salary leaves total_salary, tax and the other fields untouched, so related
        // values have to be updated together to stay consistent.
        this.net_salary = net_salary;
    }

    public String getPersonal_id() {
        return personal_id;
    }

    public void setPersonal_id(String personal_id) {
        this.personal_id = personal_id;
    }

    public String getCurrancy_difference() {
        return currancy_difference;
    }

    public void setCurrancy_difference(String currancy_difference) {
        this.currancy_difference = currancy_difference;
    }

    public String getJob_description() {
        return job_description;
    }

    public void setJob_description(String job_description) {
        this.job_description = job_description;
    }

    public String getLending_amount() {
        return lending_amount;
    }

    public void setLending_amount(String lending_amount) {
        this.lending_amount = lending_amount;
    }

    public String getRetirement() {
        return retirement;
    }

    public void setRetirement(String retirement) {
        this.retirement = retirement;
    }
}
