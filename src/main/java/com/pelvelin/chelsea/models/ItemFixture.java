package com.pelvelin.chelsea.models;

/**
 * Accessor names differ from field names: the league accessors hold Liga, team1 and team2 hold
 * Tim1 and Tim2, and the fixture date holds Tanggal.
 */
public class ItemFixture {

    private String Liga;
    private String Tim1;
    private String Tim2;
    private String Tanggal;
    private String Score;

    public String getLeague() {
        return Liga;
    }

    public void setLeague(String liga) {
        Liga = liga;
    }

    public String getTeam1() {
        return Tim1;
    }

    public void setTeam1(String tim1) {
        Tim1 = tim1;
    }

    public String getTeam2() {
        return Tim2;
    }

    public void setTeam2(String tim2) {
        Tim2 = tim2;
    }

    public String getFixtureDate() {
        return Tanggal;
    }

    public void setFixtureDate(String tanggal) {
        Tanggal = tanggal;
    }

    public String getScore() {
        return Score;
    }

    public void setScore (String score) {
        Score = score;
    }
}
