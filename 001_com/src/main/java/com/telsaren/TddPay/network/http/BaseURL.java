/*
 * Holds host names, ports and download and upload URLs as mutable static fields, so a setter
 * changes the value that every later getter call returns. The upload URL is derived from the web
 * host and is rebuilt whenever setWebHost runs.
 */
package com.telsaren.TddPay.network.http;

public class BaseURL
{

    private static final String FORMAT_UPLOAD = "http://%s/syncfile";

    private static String webHost = "mshop.paysite.example";
    private static String loginHost = "login.paysite.example";
    private static String mainHost = "main.paysite.example";
    private static String chatHost = "chat.paysite.example";



    private static String update = "http://download.paysite.example/app.apk";
    private static String upload = setUpload(webHost);

    private static int loginPort = 3201;
    private static int mainPort = 3206;

    public static String getLoginHost()
    {
        return loginHost;
    }

    public static String getMainHost()
    {
        return mainHost;
    }

    public static String getChatHost()
    {
        return chatHost;
    }

    public static void setChatHost(String chatHost)
    {
        BaseURL.chatHost = chatHost;
    }

    public static void setLoginHost(String loginHost)
    {
        BaseURL.loginHost = loginHost;
    }

    public static void setMainHost(String mainHost)
    {
        BaseURL.mainHost = mainHost;
    }

    public static String getWebHost()
    {
        return webHost;
    }

    public static void setWebHost(String webHost)
    {
        BaseURL.webHost = webHost;
        setUpload(webHost);
    }

    public static String getUpdate()
    {
        return update;
    }

    public static void setUpdate(String update)
    {
        BaseURL.update = update;
    }

    public static String getUpload()
    {
        return upload;
    }

    /**
     * Formats the given host into the upload pattern, stores the result as the current upload URL
     * and returns it. Passing a host other than webHost leaves the two values different.
     */
    public static String setUpload(String webHost)
    {
        upload = String.format(FORMAT_UPLOAD, webHost);
        return upload;
    }

    public static int getLoginPort()
    {
        return loginPort;
    }

    public static void setLoginPort(int loginPort)
    {
        BaseURL.loginPort = loginPort;
    }

    public static int getMainPort()
    {
        return mainPort;
    }

    public static void setMainPort(int mainPort)
    {
        BaseURL.mainPort = mainPort;
    }
}
