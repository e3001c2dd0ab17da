// Stand-in for the host framework (not its real code): one HTTP POST to the front proxy.
package kd.ebg.egf.common.framework.communication;

import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.conf.IParameter;

public class ConnectionFactory {
    private static final int TIME_OUT_MILLIS = 60 * 1000;

    private final String ip;
    private String port;
    private final String charsetName;

    public ConnectionFactory(String ip, String port, String charsetName) {
        this.ip = ip;
        this.port = port;
        this.charsetName = charsetName;
    }

    /** The current bank login's ip, port and charset. */
    public static ConnectionFactory ofCurrentBankLogin() {
        EBContext context = EBContext.getContext();
        IParameter parameter = context.getParameter();
        return new ConnectionFactory(parameter.getBankParameter("ip"), parameter.getBankParameter("port"), context.getCharsetName());
    }

    public void setPort(String port) {
        this.port = port;
    }

    /** Posts the request text and returns the reply's text; any failure is a service exception. */
    public String send(String request) {
        String address = "http://" + ip + ":" + port + "/";
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(TIME_OUT_MILLIS);
            connection.setReadTimeout(TIME_OUT_MILLIS);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml; charset=" + charsetName);
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.getBytes(charsetName));
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(ByteStreams.toByteArray(in), charsetName);
            }
        } catch (IOException e) {
            throw EBExceiptionUtil.serviceException("前置机通讯异常：" + address + " " + e, e);
        }
    }
}
