/*
 * Holds an access key pair, a security token and an expiration, all as strings.
 */
package com.oblania.iqdiy.Activity.artwork.bean;

public class GetSTSDetailsBean {
    public String accessKeyId;
    public String accessKeySecret;
    public String expiration;
    public String securityToken;
}
