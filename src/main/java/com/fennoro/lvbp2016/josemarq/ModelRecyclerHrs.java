/*
 * Holds one entry that HrsFragment parses from the "hrs" array and hands to AdapterHrs; the
 * constructor stores ten values and getters return them.
 */
package com.fennoro.lvbp2016.josemarq;

public class ModelRecyclerHrs {


    // Datos propios del modelo
    String nombre, date, avg, distancia, score, heb, inning, hoy, temporada;
    int pk;


    /**
     * Parameter order differs from the field declaration: avg comes third and inning fourth, and
     * pk, the only int, is eighth.
     */
    public ModelRecyclerHrs(String nombre, String date, String avg, String inning, String distancia, String score, String heb, int pk, String hoy, String temporada) {
        this.nombre = nombre;
        this.date = date;
        this.avg = avg;
        this.inning = inning;
        this.distancia = distancia;
        this.score = score;
        this.heb = heb;
        this.pk = pk;
        this.hoy = hoy;
        this.temporada = temporada;

    }

    public String getNombre() {
        return nombre;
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

    /**
     * HrsFragment fills pk with optInt, so an entry without "gamePk" gives 0.
     */
    public int getPk() {
        return pk;
    }

    public String getHoy() {
        return hoy;
    }

    public String getTemporada() {
        return temporada;
    }

}
