/*
 * Keeps a single shared album description, parsed from the bundled albumInfo.json asset with Gson
 * on the first read and cached after that. The asset is read byte by byte into a string, shown as
 * a toast and then turned into an AlbumInfo. setAlbumInfo can replace the cached value at any
 * time.
 */
package com.evnoren.www.sangzi.bean.album;

import com.google.gson.Gson;
import com.evnoren.www.sangzi.application.MyApp;
import com.evnoren.www.sangzi.util.EasyToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AlbumManager {

    private static AlbumManager install;

    private AlbumManager(){

    }

    /**
     * Creation is checked again inside the lock, so two threads racing here still build a single
     * instance.
     */
    public static AlbumManager getInstall(){
        if(install==null){
            synchronized(AlbumManager.class){
                if(install==null){
                    install=new AlbumManager();

                }
            }
        }
        return install;
    }




    private AlbumInfo albumInfo;

    public AlbumInfo getAlbumInfo() {
        if(albumInfo==null){
            // Try-with-resources closes the asset stream. If the read fails, albumInfo stays null
            // and the next call tries again.
            try (InputStream in=MyApp.getContext().getAssets().open("albumInfo.json")) {
                String json=turn(in);
                EasyToast.toast(json);
                albumInfo=new Gson().fromJson(json,AlbumInfo.class);

            } catch (IOException e) {
                e.printStackTrace();

            }
        }
        return albumInfo;
    }

    /**
     * Copies one byte at a time until read() returns -1. toString() decodes the bytes with the
     * platform's default charset.
     */
    private String turn(InputStream in) throws IOException {
        ByteArrayOutputStream baos=new ByteArrayOutputStream();
        int i;
        while((i=in.read())!=-1){
            baos.write(i);
        }
        return baos.toString();
    }

    /**
     * Setting null makes the next getAlbumInfo read the asset again.
     */
    public void setAlbumInfo(AlbumInfo albumInfo) {
        this.albumInfo = albumInfo;
    }
}
