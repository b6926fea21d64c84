/*
 * Holds the data for one game as a plain value object. The constructor copies each argument into
 * the field of the same name, and the getters hand those values back unchanged. Nothing is
 * computed or checked here, and no method changes a field after construction, so every value comes
 * from whoever builds the object.
 */
package com.fennoro.lvbp2016.josemarq.gamesAds;

class ModelGamesAds {

    //**** Nombre y puntos del equipo visitante  ****//
    String awayName;
    /**
     * Boxed, unlike homeScore. The constructor takes an int, so this is non-null unless code in
     * the same package assigns it directly. getAwayScore unboxes it and would throw
     * NullPointerException on null.
     */
    Integer awayScore;

    //**** Nombre y puntos del equipo jugando en casa  ****//
    String homeName;
    int homeScore;

    //**** Estado del juego ****//
    String gameStatus;

    //**** Fecha del juego en formato de texto ****//
    String gameDate;

    //**** gamePk ID del juego ****//
    int gamePk;

    String bottomLine;

    String awayLogo;
    String homeLogo;

    int bases;
    int outs;
    String balls;
    String strikes;

    //**** Si el juego es perfecto o si es no hitter ****//
    String razon;
    String isPerfect;
    String isNoHit;

    int inning;
    /**
     * Boxed Boolean, but getArriba returns a primitive boolean. A null passed to the constructor
     * makes getArriba throw NullPointerException, so callers must pass true or false.
     */
    Boolean arriba;

    String serie;
    String pitcher1;
    String pitcher2;
    String pitcher3;

    //**** X LANZA Y X BATEA ****//
    String lanza;
    String batea;

    String dueup;

    String awayRecord;
    String homeRecord;

    String abrAway;
    String abrHome;

    //**** Estado abstracto del juego ****//
    String statusAbstracto;

    String imgAway;
    String imgHome;
    /**
     * Like arriba, showImages, clickable and isPostponed are boxed but read through primitive
     * getters, so each must be non-null before its getter is called.
     */
    Boolean showImages;

    Boolean clickable;
    String internalIdHome;
    String internalIdAway;

    //**** Partido en estado postponed ****//
    Boolean isPostponed;

       /**
        * Many neighbouring parameters share a type, so a swapped argument compiles silently.
        * internalIdAway comes before internalIdHome here, the reverse of the field order. The int
        * awayScore is boxed into the Integer field.
        */
       public ModelGamesAds(String awayName, int awayScore, String homeName, int homeScore,
                            String gameStatus, String gameDate, int gamePk, String bottomLine,
                            String awayLogo, String homeLogo, int bases, int outs, String balls,
                            String strikes, String razon, String isPerfect,
                            String isNoHit, int inning, Boolean arriba, String serie, String pitcher1,
                            String pitcher2, String pitcher3, String lanza, String batea, String dueup,
                            String awayRecord, String homeRecord, String abrAway, String abrHome,
                            String statusAbstracto, String imgAway, String imgHome, String internalIdAway,
                            String internalIdHome, Boolean showImages, Boolean clickable,
                            Boolean isPostponed) {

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
     * Unboxes the Integer field; see the note on awayScore.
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
     * Returns gameStatus. The separate abstract status is read through getStatusAbstracto.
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
    public String getIsPerfect() { return isPerfect; }
    public String getIsNoHit() { return isNoHit; }
    public int getInning() {
        return inning;
    }
    /**
     * Unboxing a null arriba throws NullPointerException here.
     */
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
     * Unboxing a null showImages throws NullPointerException here.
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
    /**
     * Unboxing a null clickable throws NullPointerException here.
     */
    public boolean getClickable() {
        return clickable;
    }
    /**
     * Unboxing a null isPostponed throws NullPointerException here.
     */
    public boolean getIsPostponed() {
        return isPostponed;
    }
}
