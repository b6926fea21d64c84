/*
 * Holds one row of data: six String values and an isHeaderGroup flag, set by the constructor and
 * read through getters.
 */
package com.fennoro.lvbp2016.josemarq;

public class ModelRecyclerGrupos {


    // Datos propios del modelo
    String nombre, equipo, grupo, comentario, bandera, link;
    Boolean isHeaderGroup;


    public ModelRecyclerGrupos(String nombre, String equipo, String grupo, String comentario, String bandera, String link, Boolean isHeaderGroup) {
        this.nombre = nombre;
        this.equipo = equipo;
        this.grupo = grupo;
        this.comentario = comentario;
        this.bandera = bandera;
        this.link = link;
        this.isHeaderGroup = isHeaderGroup;
    }

    public String getNombre() {
        return nombre;
    }

    public String getEquipo() {
        return equipo;
    }

    public String getGrupo() {
        return grupo;
    }

    public String getComentario() {
        return comentario;
    }

    public String getBandera() {
        return bandera;
    }

    public String getLink() {
        return link;
    }

    /**
     * Unboxes isHeaderGroup, so a null passed to the constructor throws NullPointerException here.
     */
    public boolean getIsHeaderGroup() {
        return isHeaderGroup;
    }


}
