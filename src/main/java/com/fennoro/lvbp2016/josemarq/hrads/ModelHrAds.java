/*
 * Holds one entry of the "hrs" array as strings plus an int key, built by JsonHrAdsFragment's
 * parser and read back through getters.
 */
package com.fennoro.lvbp2016.josemarq.hrads;

class ModelHrAds {

    /**
     * hoy holds the JSON "today" value.
     */
    String nombre,date,avg,inning,distancia,score,heb,hoy,temporada,equipo;
    int  pk;
    public String getNombre() {
        return nombre;
    }

    /**
     * Arguments are positional and all Strings except pk, so a swapped pair at the call site still
     * compiles. pk comes eighth, not first.
     */
    public ModelHrAds(String nombre, String date, String avg, String inning, String distancia, String score, String heb, int pk,String hoy,String temporada,String equipo) {
        this.nombre = nombre;
        this.date = date;
        this.avg = avg;
        this.inning = inning;
        this.distancia = distancia;
        this.score = score;
        this.heb = heb;
        this.pk = pk;
        this.hoy=hoy;
        this.temporada=temporada;
        this.equipo=equipo;
    }

    public String getDate() {
        return date;
    }

    public String getAvg() {
        return avg;
    }


    public String getDistancia() {
        return distancia;
    }



    public String getScore() {
        return score;
    }



    public String getHeb() {
        return heb;
    }



    public String getInning() {
        return inning;
    }



    public int getPk() {
        return pk;
    }


    public String getHoy() {
        return hoy;
    }

    public String getTemporada() {
        return temporada;
    }

    public String getEquipo() {
        return equipo;
    }


}
