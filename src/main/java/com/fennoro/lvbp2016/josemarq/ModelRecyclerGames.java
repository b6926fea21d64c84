/*
 * Holds the data of one game for a list row: a single positional constructor takes all 38 values
 * and plain getters return them. Fields are package-private and not final, so other classes in
 * this package can read and change them directly.
 */
package com.fennoro.lvbp2016.josemarq;

public class ModelRecyclerGames {

    // Datos propios del modelo
    String gameDate;
    int gamePk;


    String awayName;
    /**
     * Boxed from the int constructor argument, so it is not null after construction.
     */
    Integer awayScore;
    /**
     * One declaration holds 24 String fields; the constructor sets each from the argument of the
     * same name.
     */
    String homeName, gameStatus, bottomLine, awayLogo, homeLogo, balls, strikes, razon, isPerfect, isNoHit, serie, pitcher1, pitcher2, pitcher3, lanza, batea, dueup, awayRecord, homeRecord, abrAway, abrHome, statusAbstracto, imgAway, imgHome;
    String internalIdHome, internalIdAway;
    /**
     * Stored as given, with no range checks on bases, outs or inning.
     */
    int homeScore, bases, outs, inning;
    /**
     * Getters for these, and for showImages and clickable below, return boolean, so passing null
     * to the constructor makes the getter throw NullPointerException when it unboxes.
     */
    Boolean arriba, isPostponed;
    Boolean showImages, clickable;


    /**
     * Arguments are positional and many neighbours share a type, so swapped values compile
     * silently; internalIdAway comes before internalIdHome here, while the fields are declared
     * home first.
     */
    public ModelRecyclerGames(String awayName, int awayScore, String homeName, int homeScore, String gameStatus, String gameDate, int gamePk,
                              String bottomLine, String awayLogo, String homeLogo, int bases, int outs, String balls, String strikes, String razon,
                              String isPerfect, String isNoHit, int inning, Boolean arriba, String serie, String pitcher1, String pitcher2,
                              String pitcher3, String lanza, String batea, String dueup, String awayRecord, String homeRecord, String abrAway,
                              String abrHome, String statusAbstracto, String imgAway, String imgHome, String internalIdAway, String internalIdHome, Boolean showImages, Boolean clickable, Boolean isPostponed) {
        this.awayName = awayName;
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
        this.internalIdHome = internalIdHome;
        this.internalIdAway = internalIdAway;
        this.isPostponed = isPostponed;

    }

    public String getAwayName() {
        return awayName;
    }

    /**
     * Unboxes awayScore; homeScore is already an int, so both getters return a plain int.
     */
    public int getAwayScore() {
        return awayScore;
    }

    public String getHomeName() {
        return homeName;
    }

    public int getHomeScore() {
        return homeScore;
    }

    /**
     * Returns gameStatus; the getter name drops the "game" prefix.
     */
    public String getStatus() {
        return gameStatus;
    }

    public String getGameDate() {
        return gameDate;
    }

    public int getGamePk() {
        return gamePk;
    }

    public String getBottomLine() {
        return bottomLine;
    }

    public String getAwayLogo() {
        return awayLogo;
    }

    public String getHomeLogo() {
        return homeLogo;
    }

    public int getBases() {
        return bases;
    }

    public int getOuts() {
        return outs;
    }

    public String getBalls() {
        return balls;
    }

    public String getStrikes() {
        return strikes;
    }

    public String getRazon() {
        return razon;
    }

    /**
     * isPerfect and isNoHit are kept as text exactly as passed, not as booleans.
     */
    public String getIsPerfect() {
        return isPerfect;
    }

    public String getIsNoHit() {
        return isNoHit;
    }

    public int getInning() {
        return inning;
    }

    public boolean getArriba() {
        return arriba;
    }

    public String getSerie() {
        return serie;
    }

    public String getPitcher1() {
        return pitcher1;
    }

    public String getPitcher2() {
        return pitcher2;
    }

    public String getPitcher3() {
        return pitcher3;
    }

    public String getLanza() {
        return lanza;
    }

    public String getBatea() {
        return batea;
    }

    public String getDueup() {
        return dueup;
    }

    public String getAwayRecord() {
        return awayRecord;
    }

    public String getHomeRecord() {
        return homeRecord;
    }

    public String getAbrAway() {
        return abrAway;
    }

    public String getAbrHome() {
        return abrHome;
    }

    public String getStatusAbstracto() {
        return statusAbstracto;
    }

    public String getImgAway() {
        return imgAway;
    }

    public String getImgHome() {
        return imgHome;
    }

    /**
     * Unboxes showImages, under the same null rule as the other Boolean fields.
     */
    public boolean getShowImages() {
        return showImages;
    }

    public String getInternalIdHome() {
        return internalIdHome;
    }

    public String getInternalIdAway() {
        return internalIdAway;
    }

    public boolean getClickable() {
        return clickable;
    }


    public boolean getIsPostponed() {
        return isPostponed;
    }

}
