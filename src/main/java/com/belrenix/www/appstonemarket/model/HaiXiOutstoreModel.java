/*
 * Models a block chosen for outstore as a three-level tree: the block holds turns (PlateByTurns),
 * each turn holds pieces (PlateByPiece), and every level carries its own isChecked flag for
 * selection. The constructor fills the block's descriptive strings, its turns list and
 * piecesByUsers, but not the totals, image path or DID. All three classes are Serializable, so the
 * tree can be passed whole; because the two nested classes are inner (non-static), each also
 * serializes a reference to its enclosing object.
 */
package com.belrenix.www.appstonemarket.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HaiXiOutstoreModel implements Serializable {

    String erpid;
    String blockID;
    String blockName;
    String blockClasses;
    String blockLWH;
    String blockVolume;
    String imgpath;
    List<PlateByTurns> turns;
    String DID;
    int totalPieces;
    /**
     * Not summed from the pieces here; it holds whatever setTotalArea last stored, 0.0 by default.
     */
    double totalArea;

    public String getDID() {
        return DID;
    }

    public int getTotalPieces() {
        return totalPieces;
    }

    public double getTotalArea() {
        return totalArea;
    }

    /**
     * Starts as an empty list, but the constructor replaces it with its argument, which may be
     * null.
     */
    List<String> piecesByUsers = new ArrayList<>();
    /**
     * Set only through setByUserChoose; no method here derives it from piecesByUsers.
     */
    boolean isByUserChoose;
    boolean isChecked;

    public boolean isByUserChoose() {
        return isByUserChoose;
    }

    public void setByUserChoose(boolean byUserChoose) {
        isByUserChoose = byUserChoose;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public List<String> getPiecesByUsers() {
        return piecesByUsers;
    }

    public void setPiecesByUsers(List<String> piecesByUsers) {
        this.piecesByUsers = piecesByUsers;
    }

    public void setTotalArea(double totalArea) {
        this.totalArea = totalArea;
    }

    public String getBlockClasses() {
        return blockClasses;
    }

    public String getBlockID() {
        return blockID;
    }

    public String getBlockLWH() {
        return blockLWH;
    }

    public String getBlockName() {
        return blockName;
    }

    public String getBlockVolume() {
        return blockVolume;
    }

    public String getErpID() {
        return erpid;
    }

    public String getImgpath() {
        return imgpath;
    }

    public List<PlateByTurns> getTurns() {
        return turns;
    }

    public void setTurns(List<PlateByTurns> turns) {
        this.turns = turns;
    }

    public HaiXiOutstoreModel(String erpid, String blockID, String blockName, String blockClasses, String blockLWH, String blockVolume
            , List<PlateByTurns> turns, List<String> piecesByUsers) {
        this.erpid = erpid;
        this.blockID = blockID;
        this.blockName = blockName;
        this.blockClasses = blockClasses;
        this.blockLWH = blockLWH;
        this.blockVolume = blockVolume;
        this.turns = turns;
        this.piecesByUsers = piecesByUsers;
    }

    /**
     * Inner class, so creating one needs an existing outer instance, e.g. model.new
     * PlateByTurns(); it declares no constructor, so turnsID and pieces start null.
     */
    public class PlateByTurns implements Serializable {
        String turnsID;
        List<PlateByPiece> pieces;

        boolean isChecked;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public List<PlateByPiece> getPieces() {
            return pieces;
        }

        public void setPieces(List<PlateByPiece> pieces) {
            this.pieces = pieces;
        }

        public String getTurnsID() {
            return turnsID;
        }

        /**
         * Nested inside PlateByTurns, so constructing one needs a turn instance, e.g. turn.new
         * PlateByPiece(id, area); pieceNum stays null because the constructor sets only id and
         * area.
         */
        public class PlateByPiece implements Serializable {
            String pieceID, pieceNum;
            double area;
            boolean isChecked;

            public boolean isChecked() {
                return isChecked;
            }

            public void setChecked(boolean checked) {
                isChecked = checked;
            }

            public double getArea() {
                return area;
            }

            public String getPieceNum() {
                return pieceNum;
            }

            public String getPieceID() {
                return pieceID;
            }

            public PlateByPiece(String pieceID, double area) {
                this.pieceID = pieceID;
                this.area = area;
            }
        }
    }
}
