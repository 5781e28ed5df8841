/*
 * Holds one row of a league standings table as five strings, filled by the standings screen from
 * the JSON keys no, team, p, s and pts. Values are stored as given, with no parsing or checks.
 */
package com.pelvelin.chelsea.models;

public class ItemStanding {

    private String Rank;
    private String Tim;
    private String Pert;
    /**
     * Set from the JSON key s.
     */
    private String GD;
    private String Pts;

    public String getRank() {
        return Rank;
    }

    public void setRank(String rank) {
        Rank = rank;
    }

    public String getTim() {
        return Tim;
    }

    public void setTim(String tim) {
        Tim = tim;
    }

    public String getPert() {
        return Pert;
    }

    public void setPert(String pert) {
        Pert = pert;
    }
    public String getGD() {
        return GD;
    }

    public void setGD(String gd) {
        GD = gd;
    }
    public String getPts() {
        return Pts;
    }

    public void setPts(String pts) {
        Pts = pts;
    }
}
