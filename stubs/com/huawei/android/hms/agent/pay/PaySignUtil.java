// Stand-in for the HMS Agent's pay signing: SHA256WithRSA over the entity's non-empty fields other
// than sign, as key=value in key order joined with '&'; keys are base64 PKCS#8 / X.509.
package com.huawei.android.hms.agent.pay;

import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

public class PaySignUtil {
    private static final String ALGORITHM = "SHA256WithRSA";

    public static String getStringForSign(PayReq request) {
        return contentOf(request);
    }

    public static String rsaSign(String content, String privateKey) {
        try {
            Signature signer = Signature.getInstance(ALGORITHM);
            signer.initSign(KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey))));
            signer.update(content.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signer.sign());
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean checkSign(PayResultInfo result, String publicKey) {
        try {
            Signature verifier = Signature.getInstance(ALGORITHM);
            verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
            verifier.update(contentOf(result).getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.getDecoder().decode(result.sign));
        } catch (Exception e) {
            return false;
        }
    }

    private static String contentOf(Object entity) {
        Map<String, String> fields = new TreeMap<>();
        try {
            for (Field field : entity.getClass().getFields()) {
                Object value = field.get(entity);
                if (!"sign".equals(field.getName()) && value != null && !value.toString().isEmpty()) {
                    fields.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            content.append(content.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(field.getValue());
        }
        return content.toString();
    }
}
