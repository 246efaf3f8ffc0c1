/*
 * Builds a Swing test form that sends one request through an m27_MtalkAPI object and shows the
 * reply, with four send buttons and an Exit button. The constructor lays out labelled text fields
 * with default values and registers the frame itself as the listener for every button.
 * actionPerformed picks a branch by the clicked button's caption. Each send branch clears the
 * output fields and checks the required inputs in a fixed order. It then calls mTalkInit,
 * mTalkCreateTCP, the chosen send call and mTalkUnitialize in that order, reusing the shared obj
 * and Respobj fields on every click.
 */
package com.valvotor.mtalk;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * The frame is its own ActionListener, so the button captions are also the command strings
 * compared in actionPerformed; renaming a button means changing the matching string comparison
 * too.
 */
public class mTalkSwing extends JFrame implements ActionListener {
		/**
		 * Input fields are read afresh on every click, so whatever the user typed last is what
		 * gets sent; nothing is cached between clicks.
		 */
		JTextField tfApp;
		JTextField tfIP;
		JTextField tfPort;
		JTextField tfServID;
		JTextField tfRqstStreamType;
		JTextField tfRqstLen;
		JTextField tfGuaranteed;
		JTextField tfRqstStream;
		/**
		 * The response fields and tfMsgSeqNo are made read-only in the constructor and are written
		 * only by actionPerformed.
		 */
		JTextField tfRespStreamType;
		JTextField tfRespStreamLen;
		JTextField tfRespStream;
		JTextField tfMsgSeqNo;
		/**
		 * These option values are passed unchanged to the send calls, and no control on the form
		 * changes them, so every request goes out with false flags, protocol 0 and buffer length
		 * 0.
		 */
		boolean m_Guaranteed = false;
		short m_Protocol = 0;
		boolean m_Encrypt = false;
		boolean m_Compress = false;
		int m_DDRBufLen = 0;
		/**
		 * Static so that main can store the frame here and actionPerformed can use it as the
		 * parent of its dialogs.
		 */
		static JFrame f;
		/**
		 * Holds the last validation message; each branch writes it to both a dialog and
		 * tfRespStream.
		 */
		String errorStr = "";
		/**
		 * One API object serves every click, so each branch's mTalkInit and mTalkUnitialize pair
		 * runs on the same instance.
		 */
		m27_MtalkAPI obj = new m27_MtalkAPI();
		/**
		 * A single response holder is reused; the send calls fill it and the branches read it back
		 * through its getters.
		 */
		m27_Response Respobj = new m27_Response();

		public static void main(String[] s) {
				// Kept in the static f so that error dialogs opened later are centred on this
				// window.
				f = new mTalkSwing();
				/**Standard : Size of the Frame decided from setsize (here: 500,500) */
				f.setSize(500, 500);
				// Closing the window ends the whole process rather than only hiding the frame.
				f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				f.show();
		}

		/**
		 * Lays out three regions in a BorderLayout: the title at the top, the fields in the centre
		 * and the buttons at the bottom.
		 */
		public mTalkSwing() {
				JPanel m_jpnlMain = new JPanel();
				m_jpnlMain.setLayout(new BorderLayout());
				JPanel m_jpnlTitle = new JPanel();
				JLabel m_lblTitle = new JLabel("TEST APPLICATION",SwingConstants.CENTER);
				m_lblTitle.setForeground(Color.blue);
				m_jpnlTitle.add(m_lblTitle);
				m_jpnlMain.add(m_jpnlTitle,BorderLayout.NORTH);

				// A JPanel uses FlowLayout by default, so labels and fields wrap left to right in
				// the order they are added; changing the add order changes where each pair appears
				// in the 500-pixel-wide frame.
				JPanel m_jpnlDetails = new JPanel();

				m_jpnlDetails.setBorder(BorderFactory.createLineBorder(Color.black));
				JLabel m_lAppln = new JLabel("Appln ID");
				m_jpnlDetails.add(m_lAppln);
				// The number passed to JTextField is a width hint in columns, not a limit on how
				// much text can be typed.
				tfApp = new JTextField(15);
				m_jpnlDetails.add(tfApp);
				tfApp.setText("MTALK");

				m_jpnlDetails.add(new JLabel("IP Address"));
				tfIP = new JTextField(15);
				m_jpnlDetails.add(tfIP);
				tfIP.setText("203.0.113.10");

				m_jpnlDetails.add(new JLabel("Port"));
				tfPort = new JTextField(7);
				m_jpnlDetails.add(tfPort);
				tfPort.setText("5500");

				m_jpnlDetails.add(new JLabel("Service ID"));
				tfServID = new JTextField(20);
				m_jpnlDetails.add(tfServID);
				tfServID.setText("SRV036");

				m_jpnlDetails.add(new JLabel("ReqStream Type"));
				tfRqstStreamType = new JTextField(7);
				m_jpnlDetails.add(tfRqstStreamType);
				// The hint label sits between the type field and the length label and lists the
				// accepted codes 0 to 3.
				m_jpnlDetails.add(new JLabel("0 -Bin 1 -Xml 2 -Text 3 -Unsp   "));
				tfRqstStreamType.setText("0");

				m_jpnlDetails.add(new JLabel("ReqStream Length:"));
				tfRqstLen = new JTextField(7);
				m_jpnlDetails.add(tfRqstLen);
				// The default length 5 matches the five characters of the default request text
				// "MTALK".
				tfRqstLen.setText("5");

				m_jpnlDetails.add(new JLabel("ReqData Stream :"));
				tfRqstStream = new JTextField(50);
				m_jpnlDetails.add(tfRqstStream);
				tfRqstStream.setText("MTALK");

				m_jpnlDetails.setBorder(BorderFactory.createLineBorder(Color.black));
				m_jpnlDetails.add(new JLabel("Response Stream Type"));
				tfRespStreamType = new JTextField(7);
				// Response fields are not editable, so only the code in actionPerformed fills
				// them.
				tfRespStreamType.setEditable(false);
				m_jpnlDetails.add(tfRespStreamType);

				m_jpnlDetails.add(new JLabel("Response Stream Length"));
				tfRespStreamLen = new JTextField(20);
				tfRespStreamLen.setEditable(false);
				m_jpnlDetails.add(tfRespStreamLen);

				m_jpnlDetails.add(new JLabel("Response Data"));
				tfRespStream = new JTextField(60);
				tfRespStream.setEditable(false);
				m_jpnlDetails.add(tfRespStream);
				// The details panel is attached before the last label and field pair is added,
				// which still works because the frame is shown only after construction ends.
				m_jpnlMain.add(m_jpnlDetails,BorderLayout.CENTER);

				m_jpnlDetails.add(new JLabel("Msg.Seq No."));
				tfMsgSeqNo = new JTextField(20);
				tfMsgSeqNo.setEditable(false);
				m_jpnlDetails.add(tfMsgSeqNo);

				JPanel m_jpnlButton = new JPanel();

				// No action command is set, so JButton reports its caption and actionPerformed
				// matches on that text.
				JButton m_btWriteRead = new JButton("WriteRead");
				m_jpnlButton.add(m_btWriteRead);

				JButton m_btWrite = new JButton("Write");
				m_jpnlButton.add(m_btWrite);

				JButton m_btWriteEx = new JButton("WriteEx");
				m_jpnlButton.add(m_btWriteEx);

				JButton m_btWriteReadEx = new JButton("WriteReadEx");
				m_jpnlButton.add(m_btWriteReadEx);

				JButton m_btExit = new JButton("Exit");
				m_jpnlButton.add(m_btExit);

				// Every button shares this one listener; actionPerformed tells them apart only by
				// the command string.
				m_btWriteRead.addActionListener(this);
				m_btWrite.addActionListener(this);
				m_btWriteEx.addActionListener(this);
				m_btWriteReadEx.addActionListener(this);
				m_btExit.addActionListener(this);

				m_jpnlMain.add(m_jpnlButton,BorderLayout.SOUTH);

				setContentPane(m_jpnlMain);
		}

		/**
		 * Handles every button, one branch per caption; any other command string falls through and
		 * does nothing.
		 */
		public void actionPerformed(ActionEvent ae) {
				// Runs first on every click, Exit included, so Respobj always starts a request
				// with a stream length of 50.
				Respobj.m_RSStreamLength = 50;
				String s = ae.getActionCommand();
				// Stays empty and is passed as-is to WriteEx and WriteReadEx.
				String strIPAddress="";
				if (s.equals("WriteRead")) {
						// Clears old results first so a failed or rejected request never leaves a
						// previous reply on screen.
						tfRespStream.setText("");
						tfRespStreamType.setText("");
						tfRespStreamLen.setText("");
						tfMsgSeqNo.setText("");

						// Checks run in a fixed order and at most one message appears per click.
						// For example, a blank Appln ID with Service ID "SRV036" skips the first
						// test and shows ERR_APPLICATIONID_CANNOT_BE_BLANK. The IP and request
						// data fields are not checked, so either may be empty.
						if ((tfApp.getText().trim().equals("")) && (tfServID.getText().trim().equals("")))
								JOptionPane.showMessageDialog(f,"Please enter values in all the fields","",JOptionPane.ERROR_MESSAGE);
						else if(tfApp.getText().trim().equals("")) {
								// This branch reports blank fields with code-style strings, while
								// the other three branches use plain sentences.
								errorStr = "ERR_APPLICATIONID_CANNOT_BE_BLANK";
								JOptionPane.showMessageDialog(f,errorStr,"",JOptionPane.ERROR_MESSAGE);
								tfRespStream.setText(errorStr);
						}
						else if(tfServID.getText().trim().equals("")) {
								errorStr = "ERR_SERVICEID_CANNOT_BE_BLANK";
								JOptionPane.showMessageDialog(f,errorStr,"",JOptionPane.ERROR_MESSAGE);
								tfRespStream.setText(errorStr);
						}
						else if(tfPort.getText().trim().equals("")) {
								errorStr = "ERR_PORT_CANNOT_BE_BLANK";
								JOptionPane.showMessageDialog(f,errorStr,"",JOptionPane.ERROR_MESSAGE);
								tfRespStream.setText(errorStr);
						}
						else if(tfRqstStreamType.getText().trim().equals("")) {
								errorStr = "Please enter a Request Stream Type.";
								JOptionPane.showMessageDialog(f,errorStr,"",JOptionPane.ERROR_MESSAGE);
								tfRespStream.setText(errorStr);
						}

						else if(tfRqstLen.getText().trim().equals("")) {
								errorStr = "Please enter a Request Stream Length.";
								JOptionPane.showMessageDialog(f,errorStr,"",JOptionPane.ERROR_MESSAGE);
								tfRespStream.setText(errorStr);
						}
						else {
								/**Standard : Try - Catch Block for Explicit Exception Handling */
								try {
										// The application ID is passed together with its trimmed
										// length. A return of 1 shows a status line; any other
										// value shows nothing, and the steps below still run.
										int no = obj.mTalkInit(tfApp.getText().trim(),tfApp.getText().trim().length());
										if(no == 1) {
												tfRespStream.setText("Application initialisation successful");
										}
										// Port, stream type and length must parse as numbers.
										// Integer.parseInt and Short.parseShort throw
										// NumberFormatException otherwise, whose text is shown
										// in the response field.
										int nosocket = obj.mTalkCreateTCP(tfIP.getText().trim(),tfIP.getText().trim().length(),
										Integer.parseInt(tfPort.getText().trim()),1);
										// A successful socket result overwrites the initialisation
										// message, so only the latest status stays visible.
										if(nosocket == 1) {
												tfRespStream.setText("Socket created successful");
										}

										// The timing covers only the WriteRead call and goes to
										// standard output, not to the form.
										long m_StartTime = System.currentTimeMillis();
										// Request bytes come from String.getBytes() using the
										// platform default charset, while the length is parsed
										// from tfRqstLen and passed separately. A type such as
										// "40000" is outside the short range, so Short.parseShort
										// throws NumberFormatException and the request is never
										// sent.
										int nosend = obj.WriteRead(tfServID.getText().trim(),tfServID.getText().length(),Short.parseShort(
										tfRqstStreamType.getText().trim()),Integer.parseInt(tfRqstLen.getText().trim()),
										tfRqstStream.getText().trim().getBytes(),m_Guaranteed,Respobj);
										long m_elapsedTime=System.currentTimeMillis() - m_StartTime ;
										System.out.println("WriteRead Time " + m_elapsedTime);

										// The reply is shown only when the call returns 1; on any
										// other value the fields stay cleared.
										if(nosend == 1) {
										// The reply bytes are decoded with the default charset;
										// the type and length come from their own getters rather
										// than from the decoded text.
										String respData=new String(Respobj.GetStream());
										tfRespStream.setText(respData);
										tfRespStreamType.setText(Short.toString(Respobj.GetStreamType()));
										tfRespStreamLen.setText(Integer.toString(Respobj.GetStreamLength()));

										String msgSeqNo = new String(Respobj.GetMsgSeq());
										tfMsgSeqNo.setText(msgSeqNo);
										}
										// Runs only when everything above completed without
										// throwing, because there is no finally block; an
										// exception skips this call.
										int nouninit = obj.mTalkUnitialize(tfApp.getText().trim(),tfApp.getText().trim().length());
										if(nouninit == 1) {
												System.out.println("Uninitialized successful");
										}

								}
								catch (m27_Exception me) {
										// The error text goes into the response field, while the
										// dialog shows only the numeric code.
										tfRespStream.setText(me.GetErrorMessage());
										System.out.println("me.GetErrorMessage()" + me.GetErrorMessage());
										JOptionPane.showMessageDialog(f,String.valueOf(me.GetErrorCode()),"",JOptionPane.ERROR_MESSAGE);
								}
								catch (NumberFormatException nfe) {
										// The parser's message names the bad text, e.g. a port of
										// "55a0" shows For input string: "55a0".
										tfRespStream.setText(nfe.getMessage());
								}
						}
				}

				else if (s.equals("Write")) {

				// Same flow as WriteRead, but this branch sends without reading a response stream
				// back.
				tfRespStream.setText("");
				tfRespStreamType.setText("");
				tfRespStreamLen.setText("");
				tfMsgSeqNo.setText("");

				if ((tfApp.getText().trim().equals("")) && (tfServID.getText().trim().equals("")))
						JOptionPane.showMessageDialog(f,"Please enter values in all the fields",
						"",JOptionPane.ERROR_MESSAGE);
				else if(tfApp.getText().trim().equals("")) {
						// Validation messages in this branch are sentences that ask the user to
						// fill in the field.
						errorStr = "Please enter a Application ID.";
						JOptionPane.showMessageDialog(f,errorStr,
						"",JOptionPane.ERROR_MESSAGE);
						tfRespStream.setText(errorStr);
				}
				else if(tfServID.getText().trim().equals("")) {
						errorStr = "Please enter a Service ID.";
						JOptionPane.showMessageDialog(f,errorStr,
						"",JOptionPane.ERROR_MESSAGE);
						tfRespStream.setText(errorStr);
				}
				else if(tfPort.getText().trim().equals("")) {
						errorStr = "Please enter a Port No.";
						JOptionPane.showMessageDialog(f,errorStr,
						"",JOptionPane.ERROR_MESSAGE);
						tfRespStream.setText(errorStr);
				}
						else if(tfRqstStreamType.getText().trim().equals("")) {
								errorStr = "Please enter a Request Stream Type.";
								JOptionPane.showMessageDialog(f,errorStr,"",JOptionPane.ERROR_MESSAGE);
								tfRespStream.setText(errorStr);
						}
						else if(tfRqstLen.getText().trim().equals("")) {
								errorStr = "Please enter a Request Stream Length.";
								JOptionPane.showMessageDialog(f,errorStr,
								"",JOptionPane.ERROR_MESSAGE);
								tfRespStream.setText(errorStr);
						}
						else {

								/**Standard : Try - Catch Block for Explicit Exception Handling */
								try {
										// On success this writes a status line with a "success:"
										// prefix.
										int no = obj.mTalkInit(tfApp.getText().trim(),tfApp.getText().trim().length());
										if(no == 1) {
												tfRespStream.setText("success:application initialisation successful");
										}
										// Port parsing happens here, so a non-numeric port fails
										// before any send is attempted.
										int nosocket = obj.mTalkCreateTCP(tfIP.getText().trim(),tfIP.getText().trim().length(),Integer.parseInt(tfPort.getText().trim()),1);

										if(nosocket == 1) {
												tfRespStream.setText("Socket created successful");
										}
										// Write takes the request as a String rather than as
										// bytes, and still receives Respobj so that a sequence
										// number can be read back.
										int nosend = obj.Write(tfServID.getText().trim(),tfServID.getText().length(),Short.parseShort(tfRqstStreamType.getText().trim()),Integer.parseInt(tfRqstLen.getText().trim()),tfRqstStream.getText().trim(),m_Guaranteed,Respobj);
										// On success the status lines are wiped, and only the
										// message sequence number is shown.
										if(nosend == 1) {

												tfRespStream.setText("");
												tfRespStreamType.setText("");
												tfRespStreamLen.setText("");
												tfMsgSeqNo.setText("");

												// The sequence number is also printed to standard
												// output along with the field update.
												String msgseq = new String(Respobj.GetMsgSeq());
												System.out.println("Msg Seq No" + msgseq);
												tfMsgSeqNo.setText(msgseq);
										}

										// Runs after a completed send whatever its return value,
										// but is skipped if anything above threw.
										int nouninit = obj.mTalkUnitialize(tfApp.getText().trim(),tfApp.getText().trim().length());
										if(nouninit == 1) {
													System.out.println("Uninitialized successful");
										}
								}
								catch (m27_Exception me) {
										// This branch shows only the error message, with no dialog
										// and no error code.
										tfRespStream.setText(me.GetErrorMessage());
								}
								catch (NumberFormatException nfe) {
										tfRespStream.setText(nfe.getMessage());
								}
						}
				}
				else if (s.equals("WriteEx")) {
						// Same validation and init steps as Write, then the extended call with
						// explicit option arguments.
						tfRespStream.setText("");
						tfRespStreamType.setText("");
						tfRespStreamLen.setText("");
						tfMsgSeqNo.setText("");

						if ((tfApp.getText().trim().equals("")) && (tfServID.getText().trim().equals("")))
								JOptionPane.showMessageDialog(f,"Please enter values in all the fields","",JOptionPane.ERROR_MESSAGE);
						else if(tfApp.getText().trim().equals("")) {
								errorStr = "Please enter a Application ID.";
								JOptionPane.showMessageDialog(f,errorStr,"",JOptionPane.ERROR_MESSAGE);
								tfRespStream.setText(errorStr);
						}
						else if(tfServID.getText().trim().equals("")) {
								errorStr = "Please enter a Service ID.";
								JOptionPane.showMessageDialog(f,errorStr,"",JOptionPane.ERROR_MESSAGE);
								tfRespStream.setText(errorStr);
						}
						else if(tfPort.getText().trim().equals("")) {
								errorStr = "Please enter a Port No.";
								JOptionPane.showMessageDialog(f,errorStr,"",JOptionPane.ERROR_MESSAGE);
								tfRespStream.setText(errorStr);
						}
						else if(tfRqstStreamType.getText().trim().equals("")) {
								errorStr = "Please enter a Request Stream Type.";
								JOptionPane.showMessageDialog(f,errorStr,"",JOptionPane.ERROR_MESSAGE);
								tfRespStream.setText(errorStr);
						}
						else if(tfRqstLen.getText().trim().equals("")) {
								errorStr = "Please enter a Request Stream Length.";
								JOptionPane.showMessageDialog(f,errorStr,"",JOptionPane.ERROR_MESSAGE);
								tfRespStream.setText(errorStr);
						}
						else {

								/**Standard : Try - Catch Block for Explicit Exception Handling */
								try {
										// This writes the same "success:" status line as the Write
										// branch.
										int no = obj.mTalkInit(tfApp.getText().trim(),tfApp.getText().trim().length());
										if(no == 1) {
												tfRespStream.setText("success:application initialisation successful");
										}
										int nosocket = obj.mTalkCreateTCP(tfIP.getText().trim(),tfIP.getText().trim().length(),Integer.parseInt(tfPort.getText().trim()),1);
										if(nosocket == 1) {
												tfRespStream.setText("Socket created successful");
										}

											// Unlike Write, no service ID length is passed. The
											// empty address, the zero and false options, and the
											// empty strings all come from fields that the form
											// never changes.
											int nosend = obj.WriteEx(tfServID.getText().trim(),Short.parseShort(tfRqstStreamType.getText().trim()),
													Integer.parseInt(tfRqstLen.getText().trim()),tfRqstStream.getText().trim(),
													m_Guaranteed,strIPAddress,m_Protocol,m_Encrypt,"",m_Compress,"",m_DDRBufLen,"",Respobj);

										// As in Write, success leaves only the sequence number on
										// screen.
										if(nosend == 1) {
												tfRespStream.setText("");
												tfRespStreamType.setText("");
												tfRespStreamLen.setText("");
												tfMsgSeqNo.setText("");

												String msgseq = new String(Respobj.GetMsgSeq());
												tfMsgSeqNo.setText(msgseq);
										}
										// Cleanup here follows the same rule: it is reached only
										// if no exception was thrown.
										int nouninit = obj.mTalkUnitialize(tfApp.getText().trim(),tfApp.getText().trim().length());
										if(nouninit == 1) {
											System.out.println("Uninitialized successful");
										}
								}
								catch (m27_Exception me) {
										// Errors raised during init, socket creation or the send
										// itself all land here, because the four calls share one
										// try block.
										tfRespStream.setText(me.GetErrorMessage());
								}
								catch (NumberFormatException nfe) {
										tfRespStream.setText(nfe.getMessage());
								}
						}
				}

				else if (s.equals("WriteReadEx")) {
						// Extended counterpart of WriteRead: it sends with the option arguments
						// and then fills all four response fields.
						tfRespStream.setText("");
						tfRespStreamType.setText("");
						tfRespStreamLen.setText("");
						tfMsgSeqNo.setText("");

						if ((tfApp.getText().trim().equals("")) && (tfServID.getText().trim().equals("")))
								JOptionPane.showMessageDialog(f,"Please enter values in all the fields","",JOptionPane.ERROR_MESSAGE);
						else if(tfApp.getText().trim().equals("")) {
								errorStr = "Please enter a Application ID.";
								JOptionPane.showMessageDialog(f,errorStr,"",JOptionPane.ERROR_MESSAGE);
								tfRespStream.setText(errorStr);
						}
						else if(tfServID.getText().trim().equals("")) {
								errorStr = "Please enter a Service ID.";
								JOptionPane.showMessageDialog(f,errorStr,"",JOptionPane.ERROR_MESSAGE);
								tfRespStream.setText(errorStr);
						}
						else if(tfPort.getText().trim().equals("")) {
								errorStr = "Please enter a Port No.";
								JOptionPane.showMessageDialog(f,errorStr,"",JOptionPane.ERROR_MESSAGE);
								tfRespStream.setText(errorStr);
						}
						else if(tfRqstStreamType.getText().trim().equals("")) {
								errorStr = "Please enter a Request Stream Type.";
								JOptionPane.showMessageDialog(f,errorStr,"",JOptionPane.ERROR_MESSAGE);
								tfRespStream.setText(errorStr);
						}
						else if(tfRqstLen.getText().trim().equals("")) {
								errorStr = "Please enter a Request Stream Length.";
								JOptionPane.showMessageDialog(f,errorStr,"",JOptionPane.ERROR_MESSAGE);
								tfRespStream.setText(errorStr);
						}
						else {

								// The same try structure as the other branches, so a failure at
								// any step skips the remaining calls.
								try {
										int no = obj.mTalkInit(tfApp.getText().trim(),tfApp.getText().trim().length());
										if(no == 1) {
											tfRespStream.setText("success:application initialisation successful");
										}

										int nosocket = obj.mTalkCreateTCP(tfIP.getText().trim(),tfIP.getText().trim().length(),Integer.parseInt(tfPort.getText().trim()),1);
										if(nosocket == 1) {
											tfRespStream.setText("Socket created successful");
										}
										// No guaranteed-delivery flag is passed in this call,
										// unlike the other three send calls.
										int nosend = obj.WriteReadEx(tfServID.getText().trim(),Short.parseShort(tfRqstStreamType.getText().trim()),Integer.parseInt(tfRqstLen.getText().trim()),tfRqstStream.getText().trim(),strIPAddress,m_Protocol,m_Encrypt,"",m_Compress, "",m_DDRBufLen,"",Respobj);

										// The fields are cleared again before filling, so that
										// status text from init or socket creation is replaced by
										// the reply.
										if(nosend == 1) {
												tfRespStream.setText("");
												tfRespStreamType.setText("");
												tfRespStreamLen.setText("");
												tfMsgSeqNo.setText("");
												String RespStream = new String(Respobj.GetStream());
												tfRespStream.setText(RespStream);
												tfRespStreamType.setText(Short.toString(Respobj.GetStreamType()));
												tfRespStreamLen.setText(Integer.toString(Respobj.GetStreamLength()));
												String msgSeqNo = new String(Respobj.GetMsgSeq());
												tfMsgSeqNo.setText(msgSeqNo);
										}

										// Uninitialises the same application ID that was
										// initialised at the start of this branch.
										int nouninit = obj.mTalkUnitialize(tfApp.getText().trim(),tfApp.getText().trim().length());
										if(nouninit == 1) {
											System.out.println("Uninitialized successful");
										}

								}
								catch (m27_Exception me) {
										// Parse failures and API errors each leave only their
										// message in tfRespStream.
										tfRespStream.setText(me.GetErrorMessage());
								}
								catch (NumberFormatException nfe) {
										tfRespStream.setText(nfe.getMessage());
								}
						}

				}

				else if (s.equals("Exit")) {
					// Ends the process with status 0, the same result as closing the window.
					System.exit(0);
						f.dispose();
				}
		}
}
