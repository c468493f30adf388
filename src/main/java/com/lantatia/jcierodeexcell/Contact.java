package com.lantatia.jcierodeexcell;

/**
 * Holds one row of the cms_menu table, with fields in the same order as its columns.
 */
public class Contact {

     /**
      * With the empty constructor the int fields stay 0 and the String fields stay null until a
      * setter runs.
      */
     int _cid;
    String _ctitle;
    String _cdesc;
     int _scid;
    String _sctitle;
    String _scdescription;
    /**
     * The two is_page fields have getters but no setters: the full constructor sets them, and
     * DatabaseHandler.getAllContacts sets them directly.
     */
    int _is_page;
    int _is_page1;

    // Empty constructor
    public Contact(){

    }
    // constructor
    public Contact(int id, String ctitle,String cdesc, int scid, String sctitle,String scdescription, int is_page,int is_page1){
        this._cid = id;
        this._ctitle = ctitle;
        this._cdesc = cdesc;
        this._scid = scid;
        this._sctitle = sctitle;
        this._scdescription = scdescription;
        this._is_page = is_page;
        this._is_page1 = is_page1;
    }

    // getting ID
    public int getCID(){
        return this._cid;
    }

    // setting id
    public void setCID(int cid){
        this._cid = cid;
    }

    // getting title
    public String getCTITLE(){
        return this._ctitle;
    }

    // setting title
    public void setCTITLE(String _ctitle){
        this._ctitle = _ctitle;
    }

    // getting description
    public String getCDESC(){
        return this._cdesc;
    }

    // setting description
    public void setCDESC(String _cdesc){
        this._cdesc = _cdesc;
    }

    // getting sub ID
    public int getSCID(){
        return this._scid;
    }

    // setting sub id
    public void setSCID(int _scid){
        this._scid = _scid;
    }

    // getting sub title
    public String getSCTITLE(){
        return this._sctitle;
    }

    // setting sub title
    public void setSCTITLE(String _sctitle){
        this._sctitle = _sctitle;
    }

    // getting sub description
    public String getSCDESC(){
        return this._scdescription;
    }

    // setting sub description
    public void setSCDESC(String _scdescription){
        this._scdescription = _scdescription;
    }

    public int getISPAGE(){
        return this._is_page;
    }
    public int getISPAGE1(){
        return this._is_page1;
    }

}
