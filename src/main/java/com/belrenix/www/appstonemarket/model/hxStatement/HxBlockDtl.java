/*
 * Groups detail rows for a statement: list holds Block rows, and sumlist holds one SumData of
 * string figures. Block is a static nested class with getters and setters, and each Block can
 * carry its own list of Piece rows. Piece and SumData expose only getters, and nothing in this
 * file writes their fields, so their values must be filled in from outside these methods. The
 * static block() and piece() helpers create empty nested instances without needing an HxBlockDtl.
 */
package com.belrenix.www.appstonemarket.model.hxStatement;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class HxBlockDtl implements Serializable {
    /**
     * Has no setter, so it stays null unless filled from outside this class; getList hands back
     * this same list instance rather than a copy.
     */
    private List<Block> list;
    /**
     * Typed as SumData, an inner class, so any instance stored here is tied to an enclosing
     * HxBlockDtl.
     */
    private SumData sumlist;

    /**
     * Returns a fresh Block whose BigDecimal and String fields are null and whose int fields are
     * 0, ready for the setters below.
     */
    public static Block block() {
        return new Block();
    }

    /**
     * Returns a fresh Piece with null or zero fields; Piece has no setters, so the returned object
     * keeps those defaults as far as the methods here go.
     */
    public static Piece piece() {
        return new Piece();
    }

    /**
     * May return null when list was never populated, so callers should check it before iterating.
     */
    public List<Block> getList() {
        return list;
    }

    public SumData getSumlist() {
        return sumlist;
    }

    /**
     * One block row with its dimensions, area, volume and weight held as BigDecimal for exact
     * decimal values, plus location and type labels, an int count and an optional pieces list.
     */
    public static class Block implements Serializable {
        private String billdate;
        /**
         * lenght, width and height are stored apart from area and volume; nothing here derives one
         * from the others, so they must already agree when set.
         */
        private BigDecimal lenght;
        private BigDecimal width;
        private BigDecimal height;
        private BigDecimal area;
        private BigDecimal volume;
        private BigDecimal weight;
        private String mtlname;

        private String msid;
        private int did;
        private String csid;
        private String whsname;
        private String locationname;
        private String storeareaname;
        private String turnsno;
        private String deaName;
        private String materialtype;
        /**
         * Defaults to 0 when never set, so a zero here cannot tell an unset count from a real
         * zero.
         */
        private int qty;
        /**
         * storageType and storageOutType are free strings; no allowed values are checked here.
         */
        private String storageType;
        private String storageOutType;
        /**
         * Nested detail rows for this block; null unless setPieces is called, which stores the
         * given list itself.
         */
        private List<Piece> pieces;

        public BigDecimal getArea() {
            return area;
        }

        public String getBilldate() {
            return billdate;
        }

        public String getCsid() {
            return csid;
        }

        public String getDeaName() {
            return deaName;
        }

        public int getDid() {
            return did;
        }

        public BigDecimal getHeight() {
            return height;
        }

        public BigDecimal getLenght() {
            return lenght;
        }

        public String getLocationname() {
            return locationname;
        }

        public String getMaterialtype() {
            return materialtype;
        }

        public String getMsid() {
            return msid;
        }

        public String getMtlname() {
            return mtlname;
        }

        public List<Piece> getPieces() {
            return pieces;
        }

        public int getQty() {
            return qty;
        }

        public String getStorageOutType() {
            return storageOutType;
        }

        public String getStorageType() {
            return storageType;
        }

        public String getStoreareaname() {
            return storeareaname;
        }

        public String getTurnsno() {
            return turnsno;
        }

        public BigDecimal getVolume() {
            return volume;
        }

        public BigDecimal getWeight() {
            return weight;
        }

        public String getWhsname() {
            return whsname;
        }

        public BigDecimal getWidth() {
            return width;
        }

        public void setArea(BigDecimal area) {
            this.area = area;
        }

        public void setBilldate(String billdate) {
            this.billdate = billdate;
        }

        public void setCsid(String csid) {
            this.csid = csid;
        }

        public void setDeaName(String deaName) {
            this.deaName = deaName;
        }

        public void setDid(int did) {
            this.did = did;
        }

        public void setHeight(BigDecimal height) {
            this.height = height;
        }

        public void setLenght(BigDecimal lenght) {
            this.lenght = lenght;
        }

        public void setLocationname(String locationname) {
            this.locationname = locationname;
        }

        public void setMaterialtype(String materialtype) {
            this.materialtype = materialtype;
        }

        public void setMsid(String msid) {
            this.msid = msid;
        }

        public void setMtlname(String mtlname) {
            this.mtlname = mtlname;
        }

        public void setPieces(List<Piece> pieces) {
            this.pieces = pieces;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public void setStorageOutType(String storageOutType) {
            this.storageOutType = storageOutType;
        }

        public void setStorageType(String storageType) {
            this.storageType = storageType;
        }

        public void setStoreareaname(String storeareaname) {
            this.storeareaname = storeareaname;
        }

        public void setTurnsno(String turnsno) {
            this.turnsno = turnsno;
        }

        public void setVolume(BigDecimal volume) {
            this.volume = volume;
        }

        public void setWeight(BigDecimal weight) {
            this.weight = weight;
        }

        public void setWhsname(String whsname) {
            this.whsname = whsname;
        }

        public void setWidth(BigDecimal width) {
            this.width = width;
        }
    }

    /**
     * One piece row: like Block it keeps size, area and location fields, and it adds prearea,
     * dedarea, slno and eight int ded_ fields, but it has no setters.
     */
    public static class Piece implements Serializable {
        private BigDecimal lenght;
        private BigDecimal width;
        private BigDecimal height;
        private BigDecimal area;
        /**
         * area, prearea and dedarea are separate stored values; nothing in this class computes one
         * from the others.
         */
        private BigDecimal prearea;
        private BigDecimal dedarea;
        private String mtlname;
        private String msid;
        private int did;
        private String csid;
        private String whsname;
        private String locationname;
        private String storeareaname;
        private String turnsno;
        private String slno;
        private String deaName;
        private String materialtype;
        /**
         * The ded_ fields form four wide/length pairs numbered one to four, each 0 when never
         * supplied.
         */
        private int ded_wide_one;
        private int ded_length_one;
        private int ded_wide_two;
        private int ded_length_two;
        private int ded_wide_three;
        private int ded_length_three;
        private int ded_wide_four;
        private int ded_length_four;


        public BigDecimal getArea() {
            return area;
        }

        public String getCsid() {
            return csid;
        }

        public String getDeaName() {
            return deaName;
        }

        public int getDed_length_four() {
            return ded_length_four;
        }

        public int getDed_length_one() {
            return ded_length_one;
        }

        public int getDed_length_three() {
            return ded_length_three;
        }

        public int getDed_length_two() {
            return ded_length_two;
        }

        public int getDed_wide_four() {
            return ded_wide_four;
        }

        public int getDed_wide_one() {
            return ded_wide_one;
        }

        public int getDed_wide_three() {
            return ded_wide_three;
        }

        public int getDed_wide_two() {
            return ded_wide_two;
        }

        public BigDecimal getDedarea() {
            return dedarea;
        }

        public int getDid() {
            return did;
        }

        public BigDecimal getHeight() {
            return height;
        }

        public BigDecimal getLenght() {
            return lenght;
        }

        public String getLocationname() {
            return locationname;
        }

        public String getMaterialtype() {
            return materialtype;
        }

        public String getMsid() {
            return msid;
        }

        public String getMtlname() {
            return mtlname;
        }

        public BigDecimal getPrearea() {
            return prearea;
        }

        public String getSlno() {
            return slno;
        }

        public String getStoreareaname() {
            return storeareaname;
        }

        public String getTurnsno() {
            return turnsno;
        }

        public String getWhsname() {
            return whsname;
        }

        public BigDecimal getWidth() {
            return width;
        }
    }

    /**
     * Not static, unlike Block and Piece, so creating one needs an outer HxBlockDtl instance, and
     * serializing it also writes that outer object.
     */
    public class SumData implements Serializable {
        /**
         * Every figure is a String, so callers must parse before doing arithmetic; the fields are
         * package-private with no setters, so only code in this package can assign them directly.
         */
        String datasize;
        String sumqty;
        String sumweight;
        String sumvolume;
        String sumarea;
        /**
         * The sum and total fields form parallel groups for qty, weight, volume, area, prearea and
         * dedarea; this class does not define how a sum differs from a total.
         */
        String totalqty;
        String totalweight;
        String totalvolume;
        String totalarea;
        String sumprearea;
        String sumdedarea;
        String totalprearea;
        String totaldedarea;

        public String getDatasize() {
            return datasize;
        }

        public String getSumarea() {
            return sumarea;
        }

        public String getSumdedarea() {
            return sumdedarea;
        }

        public String getSumprearea() {
            return sumprearea;
        }

        public String getSumqty() {
            return sumqty;
        }

        public String getSumvolume() {
            return sumvolume;
        }

        public String getSumweight() {
            return sumweight;
        }

        public String getTotalarea() {
            return totalarea;
        }

        public String getTotaldedarea() {
            return totaldedarea;
        }

        public String getTotalprearea() {
            return totalprearea;
        }

        public String getTotalqty() {
            return totalqty;
        }

        public String getTotalvolume() {
            return totalvolume;
        }

        public String getTotalweight() {
            return totalweight;
        }
    }
}
