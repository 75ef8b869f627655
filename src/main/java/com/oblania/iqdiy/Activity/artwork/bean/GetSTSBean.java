/*
 * Nests the endPoint, backetName and credentials of the OSSClient entry in an inner class.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

public class GetSTSBean {

    public GetSTSChildBean OSSClient;


    public class GetSTSChildBean {
        public String endPoint;
        public String backetName;
        public GetSTSDetailsBean credentials;
    }
}
