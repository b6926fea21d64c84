/*
 * Holds one game row's values for a list: a single constructor copies every argument into a
 * package-private field, and getters return them unchanged, some under other names, such as
 * getStatus for gameStatus. There are no setters, but code in the same package can read or
 * overwrite the fields directly. Each Boolean-typed field is returned through a primitive boolean
 * getter, so that getter unboxes its field when called.
 */
package com.fennoro.lvbp2016.josemarq;

public class ModelRecyclerMultiGames {
    String awayName;
    /**
     * Boxed Integer, unlike homeScore, but the constructor only accepts an int, so construction
     * never leaves it null; getAwayScore unboxes it back to int.
     */
    Integer awayScore;
    String homeName;
    int homeScore;
    String gameStatus;
    String gameDate;
    int gamePk;
    String bottomLine;
    String awayLogo;
    String homeLogo;
    int bases;
    int outs;
    String balls;
    String strikes;
    String razon;
    String isPerfect;
    String isNoHit;
    int inning;
    /**
     * Read through getArriba, which unboxes it, so a null here makes that getter throw
     * NullPointerException.
     */
    Boolean arriba;
    String serie;
    String pitcher1;
    String pitcher2;
    String pitcher3;
    String lanza;
    String batea;


    String dueup;
    String awayRecord;
    String homeRecord;
    String abrAway;
    String abrHome;
    String statusAbstracto;
    String imgAway;
    String imgHome;
    /**
     * showImages and clickable are likewise unboxed by getShowImages and getClickable, so both
     * must be non-null before those getters are called.
     */
    Boolean showImages;
    Boolean clickable;

    String internalIdHome;
    String internalIdAway;
    String liga;
    Boolean isHeaderGroup; // Determinar cuando el header es para un grupo de series y si se aplica la cabecera de hoy.

    /**
     * Parameter order does not follow field order everywhere: internalIdAway comes before
     * internalIdHome, and liga and isHeaderGroup close the list. Both ids are Strings, so swapping
     * them in a call compiles without error.
     */
    public ModelRecyclerMultiGames(String awayName, int awayScore,
                                   String homeName, int homeScore,
                                   String gameStatus, String gameDate,
                                   int gamePk, String bottomLine,
                                   String awayLogo, String homeLogo,
                                   int bases, int outs,
                                   String balls, String strikes,
                                   String razon, String isPerfect, String isNoHit,
                                   int inning, Boolean arriba,
                                   String serie, String pitcher1, String pitcher2, String pitcher3,
                                   String lanza, String batea, String dueup, String awayRecord, String homeRecord,
                                   String abrAway, String abrHome, String statusAbstracto,
                                   String imgAway, String imgHome,
                                   String internalIdAway, String internalIdHome,
                                   Boolean showImages,
                                   Boolean clickable,
                                   String liga,
                                   Boolean isHeaderGroup){
        this.awayName = awayName;
        // The int argument is autoboxed into the Integer field.
        this.awayScore = awayScore;
        this.homeName = homeName;
        this.homeScore = homeScore;
        this.gameStatus = gameStatus;
        this.gameDate = gameDate;
        this.gamePk = gamePk;
        this.bottomLine = bottomLine;
        this.awayLogo = awayLogo;
        this.homeLogo = homeLogo;
        this.bases = bases;
        this.outs = outs;
        this.balls = balls;
        this.strikes = strikes;
        this.razon = razon;
        this.isPerfect = isPerfect;
        this.isNoHit = isNoHit;
        this.inning = inning;
        this.arriba = arriba;
        this.serie = serie;
        this.pitcher1 = pitcher1;
        this.pitcher2 = pitcher2;
        this.pitcher3 = pitcher3;
        this.lanza = lanza;
        this.batea = batea;
        this.dueup = dueup;
        this.awayRecord = awayRecord;
        this.homeRecord = homeRecord;
        this.abrAway = abrAway;
        this.abrHome = abrHome;
        this.statusAbstracto = statusAbstracto;
        this.imgAway = imgAway;
        this.imgHome = imgHome;
        this.showImages = showImages;
        this.clickable = clickable;
        // Assignment is by name, so the reversed parameter order of the two internal ids does not
        // swap them here.
        this.internalIdHome = internalIdHome;
        this.internalIdAway = internalIdAway;
        this.liga = liga;
        this.isHeaderGroup = isHeaderGroup;

    }

    public String getAwayName() {
        return this.awayName;
    }

    /**
     * Unboxes awayScore; it can only be null if same-package code writes null into the field
     * directly.
     */
    public int getAwayScore() {
        return this.awayScore;
    }

    public String getHomeName() {
        return this.homeName;
    }

    public int getHomeScore() {
        return this.homeScore;
    }

    /**
     * Returns gameStatus; the getter name differs from the field name.
     */
    public String getStatus() {
        return this.gameStatus;
    }

    public String getGameDate() {
        return this.gameDate;
    }

    public int getGamePk() {
        return this.gamePk;
    }

    public String getBottomLine() {
        return this.bottomLine;
    }

    public String getAwayLogo() {
        return this.awayLogo;
    }

    public String getHomeLogo() {
        return this.homeLogo;
    }

    public int getBases() {
        return this.bases;
    }

    public int getOuts() {
        return this.outs;
    }

    public String getBalls() {
        return this.balls;
    }

    public String getStrikes() {
        return this.strikes;
    }

    public String getRazon() {
        return this.razon;
    }

    public String getIsPerfect() {
        return this.isPerfect;
    }

    public String getIsNoHit() {
        return this.isNoHit;
    }

    public int getInning() {
        return this.inning;
    }

    /**
     * Unboxing getter that throws NullPointerException if arriba is null.
     */
    public boolean getArriba() {
        return this.arriba;
    }

    public String getSerie() {
        return this.serie;
    }

    public String getPitcher1() {
        return this.pitcher1;
    }

    public String getPitcher2() {
        return this.pitcher2;
    }

    public String getPitcher3() {
        return this.pitcher3;
    }

    public String getLanza() {
        return this.lanza;
    }

    public String getBatea() {
        return this.batea;
    }

    public String getDueup() {
        return this.dueup;
    }

    public String getAwayRecord() {
        return this.awayRecord;
    }

    public String getHomeRecord() {
        return this.homeRecord;
    }

    public String getAbrAway() {
        return this.abrAway;
    }

    public String getAbrHome() {
        return this.abrHome;
    }

    public String getStatusAbstracto() {
        return this.statusAbstracto;
    }

    public String getImgAway() {
        return this.imgAway;
    }

    public String getImgHome() {
        return this.imgHome;
    }

    /**
     * Unboxes showImages; a null value throws NullPointerException.
     */
    public boolean getShowImages() {
        return this.showImages;
    }

    /**
     * Unboxes isHeaderGroup, so a null flag throws here rather than reading as false.
     */
    public boolean getIsHeaderGroup() { return this.isHeaderGroup; }

    public String getInternalIdHome() {
        return this.internalIdHome;
    }

    public String getInternalIdAway() {
        return this.internalIdAway;
    }


    /**
     * Unboxes clickable, with the same null rule as the other Boolean getters.
     */
    public boolean getClickable() {
        return this.clickable;
    }

    /**
     * Returns liga exactly as stored; nothing here checks its value.
     */
    public String getLiga() {
        return this.liga;
    }



}
