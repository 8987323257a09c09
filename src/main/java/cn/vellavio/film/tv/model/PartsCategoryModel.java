/*
 * Names a group of episode parts: a label paired with the list of PartNumDTO entries that belong
 * under it. The list reference passed in is stored as given, and a later setter call replaces it.
 */
package cn.vellavio.film.tv.model;

import cn.vellavio.film.tv.bean.MovieDetail;

import java.util.List;

public class PartsCategoryModel {
    private String name;
    private List<MovieDetail.VideoDTO.PartNumDTO> partNumDTOS;

    /**
     * Stores both references as given; changes to the caller's list show through getPartNumDTOS.
     */
    public PartsCategoryModel(String name, List<MovieDetail.VideoDTO.PartNumDTO> partNumDTOS) {
        this.name = name;
        this.partNumDTOS = partNumDTOS;
    }

    public String getName() {
        return name;
    }

    public List<MovieDetail.VideoDTO.PartNumDTO> getPartNumDTOS() {
        return partNumDTOS;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPartNumDTOS(List<MovieDetail.VideoDTO.PartNumDTO> partNumDTOS) {
        this.partNumDTOS = partNumDTOS;
    }
}
