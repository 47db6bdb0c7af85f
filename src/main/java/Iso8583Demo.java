/*
 * Four standalone demos around ISO 8583 messages. One rebuilds a Balance from a fixed hex string
 * and dumps its fields by reflection, and another turns a hex string into a BitMap and prints its
 * bits. The other two describe a message layout in an IsoPackage, fill a map with values keyed by
 * the same field ids, pass both to SimpleClient.sendToBankBuf and print the raw reply as hex
 * before parsing it into a reply model.
 */
import com.landicorp.mpos.pay.model.Balance;
import com.landicorp.mpos.pay.model.Pos8583;
import com.landicorp.mpos.pay.model.PosYe;
import com.landicorp.mpos.pay.utils.Networker;
import com.simple8583.client.SimpleClient;
import com.simple8583.model.BitMap;
import com.simple8583.model.IsoField;
import com.simple8583.model.IsoPackage;
import com.simple8583.model.IsoType;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class Iso8583Demo {
	/**
	 * Same reflection dump as in BalanceDumper: setAccessible lets private fields be read, and a
	 * failed read prints its stack trace and moves on to the next field.
	 */
	public static void dumpBalanceFields(String[] args) {
		Balance b = new Balance(
				Networker.hex2Byte("60000300006132003215020210603C00810AD084111962226001300135183300310000100005195512011249120011142933120000303030303030333339303937303031303030303030353839373333313235383132303030312230333031303030302020203134323933333030202020313536002031303032313536433030303030303031373033330013011000040002004439343136414237"));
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

	public static void printBitMap(String[] args) throws Exception{
		// Sixteen hex characters become eight bytes, which is 64 bits.
		BitMap bb = BitMap.addBits(Networker.hex2Byte("703C02810AD08013"));
		System.out.println(bb.toString());
		// Prints the bits one per line, from index 0 up to getLength() minus one.
		for (int i = 0; i < bb.getLength(); i++) {
			System.out.println(bb.getBit(i)+"");
		}
	}

	public static void sendFinancialMessage(String[] args) throws Exception{
		// Values are keyed by the same ids that the IsoField entries below use, with the message
		// type stored under mti.
		Map<String,String>  data = new HashMap<String,String>() ;
		data.put("mti", "0200");
		// The package is the layout: the mti field first, then a 64-length binary field with id
		// BitMap, then one definition per data element with its id, type and length.
		IsoPackage is = new IsoPackage();
		IsoField field = new IsoField();
		field.setType(IsoType.NUMERIC.name());
		field.setLength(2);
		field.setId("mti");
		field.setValue("0200");
		is.add(field);
		is.setMti("0200");
		is.setBit64(true);
		IsoField b64 = new IsoField();
		b64.setType(IsoType.BINARY.name());
		b64.setLength(64);
		b64.setId("BitMap");
		is.add(b64);
		// Data elements are added in ascending id order.
		is.add(new IsoField("2", IsoType.NUMERIC.name(), 11));
		is.add(new IsoField("3", IsoType.NUMERIC.name(), 3));
		is.add(new IsoField("11",IsoType.NUMERIC.name(),3));
		is.add(new IsoField("14", IsoType.NUMERIC.name(), 2));
		is.add(new IsoField("22", IsoType.NUMERIC.name(), 2));
		is.add(new IsoField("23", IsoType.NUMERIC.name(), 2));
        is.add(new IsoField("25", IsoType.NUMERIC.name(), 1));
		is.add(new IsoField("26", IsoType.NUMERIC.name(), 1));
		is.add(new IsoField("35", IsoType.NUMERIC.name(), 25));
		is.add(new IsoField("41",IsoType.CHAR.name(),8));
		is.add(new IsoField("42",IsoType.CHAR.name(),15));
		is.add(new IsoField("49",IsoType.NUMERIC.name(),3));
		is.add(new IsoField("52",IsoType.NUMERIC.name(),8));
		is.add(new IsoField("53",IsoType.NUMERIC.name(),8));
		// Length is the hex text length divided by two, the number of bytes it encodes; a
		// 6-character hex string would give 3.
		is.add(new IsoField("55",IsoType.NUMERIC.name(),"01649F2608E815DDB26EA26A799F2701809F101307010103A0A000010A010000100000B5074FE19F3704CE3DD4809F3602017F950508800478009A031611019C01319F02060000000000005F2A02015682027C009F1A0201569F03060000000000009F3303E0F1C89F34034203009F3501229F1E0831323320202020208408A0000003330101019F090200209F4104000003689F631031343239303030300000000000000000".length()/2));
		is.add(new IsoField("60", IsoType.NUMERIC.name(), 7));
		data.put("35", "244C6463ECA5C2F00B0577B6F5D7C99B021C936F99CD61192F");
		data.put("2","1962309101990128710890");
		data.put("3","310000");
		data.put("11","000368");
		data.put("14","2412");
		data.put("22","0510");
		data.put("23","0000");
        data.put("25","00");
		data.put("26","12");
		data.put("41","10000076");
		data.put("42","897100058110001");
		data.put("49","313536");
		data.put("52","B4570B857DBD28ED");
		data.put("53","2610000000000000");
		data.put("55","01649F2608E815DDB26EA26A799F2701809F101307010103A0A000010A010000100000B5074FE19F3704CE3DD4809F3602017F950508800478009A031611019C01319F02060000000000005F2A02015682027C009F1A0201569F03060000000000009F3303E0F1C89F34034203009F3501229F1E0831323320202020208408A0000003330101019F090200209F4104000003689F631031343239303030300000000000000000");
		data.put("60", "01130100000");

        // The MAC key is set before sending, and field 64 is declared and filled only after the
        // client exists, right before the request goes out.
        SimpleClient client = new SimpleClient("203.0.113.10", 28090, 15000);
		client.setMacKey("MAC_KEY_PLACEHOLDER");
        is.add(new IsoField("64", IsoType.CHAR.name(), 8));
		data.put("64", "655A0E0E");
		// sendToBankBuf takes the values and the layout together and returns the raw reply bytes,
		// which are printed as hex and then handed to PosYe.
		byte[] temp = client.sendToBankBuf(data,is);
		String result = Networker.byte2HexStr(temp);
		System.out.println("原始数据:"+result);
		PosYe p8 = new PosYe(temp);
	}

	public static void sendEchoMessage(String[] args) throws Exception{
		// Builds a 0820 message in which only fields 41, 42, 60 and 62 carry values, each with a
		// matching IsoField definition built through setters.
		Map<String,String>  data = new HashMap<String,String>() ;
		data.put("mti", "0820");
		data.put("41","10000076");
		data.put("42","897100058110001");
		data.put("60", "0011000000013720");
		data.put("62","0003313030");

		SimpleClient client = new SimpleClient("203.0.113.10", 28090, 15000);
		client.setMacKey("MAC_KEY_PLACEHOLDER");
		IsoPackage is = new IsoPackage();
		IsoField field = new IsoField();
		field.setType(IsoType.NUMERIC.name());
		field.setLength(2);
		field.setId("mti");
		field.setValue("0820");
		is.add(field);
		is.setMti("0820");
		is.setBit64(true);
		IsoField b64 = new IsoField();
		b64.setType(IsoType.BINARY.name());
		b64.setLength(64);
		b64.setId("BitMap");
		is.add(b64);
		IsoField f41 = new IsoField();
		f41.setType(IsoType.CHAR.name());
		f41.setLength(8);
		f41.setId("41");
		is.add(f41);
		IsoField f42 = new IsoField();
		f42.setType(IsoType.CHAR.name());
		f42.setLength(15);
		f42.setId("42");
		is.add(f42);
		IsoField f60 = new IsoField();
		f60.setType(IsoType.NUMERIC.name());
		f60.setLength(8);
		f60.setId("60");
		is.add(f60);
		IsoField f62 = new IsoField();
		f62.setId("62");
		f62.setType(IsoType.NUMERIC.name());
		f62.setLength(8);
		is.add(f62);

		byte[] temp = client.sendToBankBuf(data,is);
		String result = Networker.byte2HexStr(temp);
		System.out.println("原始数据:"+result);

		// The reply is parsed by Pos8583, and its field 62 is read as text.
		Pos8583 p8 = new Pos8583(temp);
		String y62 = String.valueOf(p8.getY62());
		// split drops each 9F0 delimiter, so the delimiter is put back in front of every piece
		// when printing.
		String[] tags = y62.split("9F0");
		for (int i = 0; i < tags.length; i++) {
			System.out.println("9F0" + tags[i]);
		}
	}

}
