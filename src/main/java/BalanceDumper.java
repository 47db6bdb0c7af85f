/*
 * Rebuilds a Balance from a fixed hex string and prints every field declared on the Balance class,
 * by name and value, through reflection.
 */
import com.landicorp.mpos.datahub.CheckData;
import com.landicorp.mpos.pay.model.Balance;
import com.landicorp.mpos.pay.utils.Networker;

import java.lang.reflect.Field;

public class BalanceDumper extends CheckData {
	public static void dumpBalanceFields(String[] args) {
		Balance b = new Balance(
				Networker.hex2Byte("60000300006132003215020210603C00810AD084111962226001300135183300310000100005195512011249120011142933120000303030303030333339303937303031303030303030353839373333313235383132303030312230333031303030302020203134323933333030202020313536002031303032313536433030303030303031373033330013011000040002004439343136414237"));
		// getDeclaredFields returns only fields declared on Balance itself, private and static
		// ones included, but none inherited from a superclass.
		Field[] fields = b.getClass().getDeclaredFields();
		for (int j = 0; j < fields.length; j++) {
			Field f = fields[j];
			f.setAccessible(true);
			try {
				System.out.println("属性名:"+f.getName()+" 属性值:"+f.get(b));
			}catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}
}
