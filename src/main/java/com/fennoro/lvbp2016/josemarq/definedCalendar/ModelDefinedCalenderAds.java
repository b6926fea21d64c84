/*
 * Carries one game row for the defined-calendar list. A constructor copies each argument into a
 * package-private field, and the values are read back through getters or, in the adapter's tap
 * handler, straight from the gamePk, abrAway, abrHome and clickable fields. Compared with the
 * multi-game row, it adds a postponed flag, header grouping, a group start date, description text
 * and switches for showing the description and series. Every Boolean field is exposed through a
 * primitive boolean getter, so each must be non-null before its getter runs.
 */
package com.fennoro.lvbp2016.josemarq.definedCalendar;

class ModelDefinedCalenderAds {
    String awayName;
    /**
     * Boxed, but filled only from an int parameter, so construction never leaves it null.
     */
    Integer awayScore;
    String homeName;
    int homeScore;
    String gameStatus;
    /**
     * AdapterDefinedCalenderAds parses this as "yyyy-MM-dd HH:mm:ss" in UTC and shows no group
     * header when it is null or the literal text "null".
     */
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
    Boolean arriba;
    /**
     * When showSeries is true, the adapter calls length() on this, so it must then be non-null;
     * two characters or fewer hide the series line.
     */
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
    Boolean showImages;
    /**
     * Read directly by the adapter's onClick, where a null value throws on unboxing.
     */
    Boolean clickable;
    String internalIdHome;
    String internalIdAway;
    Boolean isPostponed;
    Boolean isHeaderGroup;
    /**
     * Expected as "dd/MM/yy", for example "05/10/16"; the adapter turns it into the group header
     * title and shows an empty title when it does not parse.
     */
    String fechaInicioGrupo;
    String description;
    /**
     * Checked on every bind; the adapter shows the description and series views only when the
     * matching flag is true.
     */
    Boolean showDescription;
    Boolean showSeries;

    /**
     * The last two parameters are showSeries, then showDescription, the reverse of their field
     * order, and internalIdAway comes before internalIdHome. Each pair shares a type, so swapped
     * arguments compile without error.
     */
    public ModelDefinedCalenderAds(String awayName, int awayScore,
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
                                   Boolean isPostponed,
                                   Boolean isHeaderGroup,
                                   String fechaInicioGrupo,
                                   String description,
                                   Boolean showSeries,
                                   Boolean showDescription
                                   ){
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
        this.isHeaderGroup = isHeaderGroup;
        this.fechaInicioGrupo = fechaInicioGrupo;
        this.description = description;
        this.showSeries = showSeries;
        this.showDescription = showDescription;

    }

    public String getAwayName() {
        return this.awayName;
    }

    public int getAwayScore() {
        // Unboxes awayScore back to int.
        return this.awayScore;
    }

    public String getHomeName() {
        return this.homeName;
    }

    public int getHomeScore() {
        return this.homeScore;
    }

    /**
     * Returns gameStatus; the adapter matches it against final-state patterns, so it must be
     * non-null for rows that get bound.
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

    public boolean getShowImages() {
        return this.showImages;
    }

    public String getInternalIdHome() {
        return this.internalIdHome;
    }

    public String getInternalIdAway() {
        return this.internalIdAway;
    }


    public boolean getClickable() {
        return this.clickable;
    }

    /**
     * Unboxes isPostponed; a null flag throws NullPointerException.
     */
    public boolean getIsPostponed() {
        return this.isPostponed;
    }

    /**
     * Unboxes isHeaderGroup; the adapter only calls this after its game date checks pass.
     */
    public boolean getIsHeaderGroup() {
        return this.isHeaderGroup;
    }

    public String getFechaInicioGrupo() {
        return this.fechaInicioGrupo;
    }

    public String getDescription() {
        return this.description;
    }

    public boolean getShowDescription() {
        return this.showDescription;
    }

    public boolean getShowSeries() {
        // Unboxes showSeries; the adapter reads it twice per bind, once for logging and once for
        // the series line.
        return this.showSeries;
    }

}
