/*
 * Serializable record of an organization: id, name, address, description, host, mail server and
 * port. It can only be created through the seven-argument constructor, so every instance starts
 * with all values supplied. Setters can change any field later, with no checks.
 */
package dravitia.shared.communication.content;

import java.io.Serializable;

public class OrganizationData implements Serializable {


    private int Oid;
    private String Name;
    private String Address;
    private String Description;
    private String Host;
    private String Mailsrv;
    private int Port;


    /**
     * Six of the arguments are Strings in a fixed order (name, addr, desc, host, mail), so
     * swapping any two compiles and silently stores them in the wrong fields.
     */
    public OrganizationData(int id, String name, String addr, String desc, String host, String mail, int port){
	Oid = id;
	Name = name;
	Address = addr;
	Description = desc;
	Host = host;
	Mailsrv = mail;
	Port = port;
    }

    public void setOrganizationId(int id) { Oid = id;}
    public void setName(String name) { Name = name;}
    public void setAddress(String addr) {Address = addr;}
    public void setDescription(String desc) {Description = desc;}
    public void setHost(String host) {Host = host;}
    /**
     * Writes Mailsrv, which getMailserver returns.
     */
    public void setMailserver(String name) {Mailsrv = name;}
    public void setPort(int port) {Port = port;}

    public int getOrganizationId() { return Oid;}
    public String getName() {return Name;}
    public String getAddress() {return Address;}
    public String getDescription() {return Description;}
    public String getHost() {return Host;}
    public String getMailserver() { return Mailsrv;}
    public int getPort() {return Port;}

   

}
