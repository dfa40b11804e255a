/*
 * Mutable record for an editor entry; create fills name, value, path and kind but leaves source
 * null, and isEnabled returns true for every item.
 */
package com.landeza.gifmaker.model;

public class EditorItem {

    public int kind;


    public String value;
    public String name;
    public String source;

    public String path;

    public static EditorItem create(String name,String value,String path,int kind){
        EditorItem item = new EditorItem();
        item.name = name;
        item.value = value;
        item.path = path;
        item.kind = kind;
        return item;
    }

    public boolean isEnabled(){
       return true;
    }
}
