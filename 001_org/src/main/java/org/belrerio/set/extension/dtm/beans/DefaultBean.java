/*
 * Models one row of the dtmdefaults table: a default fight time in seconds and a color, scoped by
 * vernr and optionally narrowed by type, sex or catname. Each bean also owns its own JavaFX
 * editing controls, a color picker, a time field and a delete button. The main constructor wires
 * these so every edit persists at once through the inherited insert, update and delete calls,
 * chosen by whether id is zero. priority, compareTo and matches rank and compare beans by how
 * specific their scope is, and the statement and string methods build the SQL for each write.
 */
package org.belrerio.set.extension.dtm.beans;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ColorPicker;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.paint.Color;
import javafx.util.Callback;

import org.belrerio.set.extension.dtm.controller.DefaultsController;
import org.belrerio.set.extension.dtm.internal.ressource.DTMResource;
import org.belrerio.set.extension.dtm.jfxtras.scene.control.DTMLocalTimeTextField;
import org.belrerio.set.extension.dtm.util.DTMUtil;
import org.belrerio.set.extension.dtm.view.DTMDialog;

public class DefaultBean extends DTMBean {
	
	private int id;
	private int vernr;
	private String type;
	private String sex;
	private String catname;
	/**
	 * Seconds; 0 means no time is set and leaves value null in the constructor.
	 */
	private int fighttime;
	/**
	 * Color text read back with Color.web; null or "" means no color.
	 */
	private String color;
	
	/**
	 * Bound both ways to the time field, so typing a time changes this property and fires the
	 * persisting listener added in the main constructor.
	 */
	public SimpleObjectProperty<LocalTime> value = new SimpleObjectProperty<LocalTime>();
	private SimpleObjectProperty<ColorPicker> colorPicker;
	private SimpleObjectProperty<DTMLocalTimeTextField> localTimeTextField;
	private SimpleObjectProperty<Button> deleteImageViewButton;
	/**
	 * Stays null unless the checkbox constructor is used, so callers must check before use.
	 */
	private SimpleObjectProperty<CheckBox> cbLoad = null;
	
	/**
	 * Builds only the controls: no controller, handlers, binding or delete action are attached, so
	 * edits in these controls are not written by this class.
	 */
	public DefaultBean() {
		colorPicker = new SimpleObjectProperty<ColorPicker>(new ColorPicker(null));
		localTimeTextField = new SimpleObjectProperty<DTMLocalTimeTextField>(new DTMLocalTimeTextField());
		localTimeTextField.get().setDateTimeFormatter(DateTimeFormatter.ofPattern("HH:mm:ss"));
		Image imageDelete = new Image(getClass().getResourceAsStream("/org/belrerio/set/extension/dtm/view/images/mop0b.gif"));
		ImageView imgViewDelete = new ImageView(imageDelete);
		imgViewDelete.setFitHeight(16);
		imgViewDelete.setFitWidth(16);
		deleteImageViewButton = new SimpleObjectProperty<Button>(new Button("", imgViewDelete));
	}
	
	public DefaultBean(int id, int vernr, String type, String sex, String catname, int fighttime, String color, DefaultsController controller, boolean withCheckbox) {
		this(id, vernr, type, sex, catname, fighttime, color, controller);
		
		// Adds a checkbox and hides every control, the new checkbox included; callers must make
		// them visible themselves.
		if (withCheckbox) {
			cbLoad = new SimpleObjectProperty<CheckBox>(new CheckBox());
			deleteImageViewButton.getValue().visibleProperty().set(false);
			colorPicker.getValue().visibleProperty().set(false);
			localTimeTextField.getValue().visibleProperty().set(false);
			cbLoad.getValue().visibleProperty().set(false);
		}
	}
	
	/**
	 * id 0 marks a bean with no database row yet; the edit handlers insert on the first change and
	 * take the new id from the controller.
	 */
	public DefaultBean(int id, int vernr, String type, String sex, String catname, int fighttime, String color, DefaultsController controller) {
		this.setController(controller);
		
		this.id = id;
		this.vernr = vernr;
		this.type = type;
		this.sex = sex;
		this.catname = catname;
		this.fighttime = fighttime;
		this.color = color;
		
		colorPicker = new SimpleObjectProperty<ColorPicker>(new ColorPicker(null));
		localTimeTextField = new SimpleObjectProperty<DTMLocalTimeTextField>(new DTMLocalTimeTextField());
		localTimeTextField.get().setDateTimeFormatter(DateTimeFormatter.ofPattern("HH:mm:ss"));
		Image imageDelete = new Image(getClass().getResourceAsStream("/org/belrerio/set/extension/dtm/view/images/mop0b.gif"));
		ImageView imgViewDelete = new ImageView(imageDelete);
		imgViewDelete.setFitHeight(16);
		imgViewDelete.setFitWidth(16);
		deleteImageViewButton = new SimpleObjectProperty<Button>(new Button("", imgViewDelete));
		
		if (this.color != null && !this.color.equals("")) {
			colorPicker.get().setValue(Color.web(this.color));
		}
		
		colorPicker.get().setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				handleColorChange();
			}
		});
		
		// fight time is stored in seconds
		if (this.fighttime != 0) {
			// Splits seconds into a time: 3725 gives 1 h, (3725 - 3600) / 60 = 2 min and 3725 % 60
			// = 5 s, so 01:02:05; 86400 or more makes LocalTime.of throw.
			int hours = fighttime / 3600;
			int minutes = (fighttime - (hours * 3600)) / 60;
			int seconds = fighttime % 60;
			value.set(LocalTime.of(hours, minutes, seconds));
		}
		
		// Binding copies value into the field, and the listener is added only afterwards, so
		// loading the stored time does not write to the database.
		localTimeTextField.get().localTimeProperty().bindBidirectional(value);
		
		value.addListener(new ChangeListener<LocalTime>() {
			@Override
			public void changed(ObservableValue<? extends LocalTime> observable, LocalTime oldValue, LocalTime newValue) {
				int seconds = 0;
				if (newValue != null) {
					// For 00:01:30 this gives 0 + 60 + 30 = 90 seconds; a cleared field gives 0.
					seconds = (newValue.getHour()*3600) + (newValue.getMinute()*60) + newValue.getSecond();
				}
				setFighttime(seconds);
				// A row with neither time nor color is deleted and id is reset so the next edit
				// inserts again; otherwise it is updated, and a bean with no row is inserted.
				if (getId() != 0) {
					// A null color, as loaded from the database, counts the same as "".
					if (seconds == 0 && (getColor() == null || getColor().equals(""))) {
						delete();
						setId(0);
					} else {
						update();
					}
				} else {
					insert();
					setId(controller.getLastId());
				}
				checkDeleteButtonVisibility();
			}
		});
		
		// Input the field cannot parse brings up an information dialog instead of changing value.
		localTimeTextField.get().parseErrorCallbackProperty().set(new Callback<Throwable, Void>() {
			@Override
			public Void call(Throwable param) {
				DTMDialog.inform(null, DTMResource.getResourceString(DTMResource.getResourceString("settings.matchtime.format")));
				return null;
			}
		});
		
		deleteImageViewButton.get().setOnMouseClicked(event -> handleDeleteButtonClick());
		
		// Delete button is visible only while the bean has a row, i.e. a nonzero id.
		checkDeleteButtonVisibility();
	}
	
	/**
	 * Lower means more specific: catname 1, else sex 3, else type 4, else 5; 2 is never returned.
	 */
	public int priority() {
		if (catname != null && !catname.equals("")) {
			return 1;
		} else if (sex != null && !sex.equals("")) {
			return 3;
		} else if (type != null && !type.equals("")) {
			return 4;
		} else {
			return 5;
		}
	}
	
	/**
	 * True only when both beans sit at the same priority and share the field that decides it; at
	 * level 5 any two such beans match, and other fields such as vernr are not compared.
	 */
	public boolean matches(DefaultBean comp) {
		if (this.compareTo(comp) != 0) {
			return false;
		} else {
			switch (this.priority()) {
				case 1:
					// this.catname is non-empty here because priority 1 requires it; a null
					// comp.catname just fails equals.
					if (this.catname.equals(comp.catname)) {
						return true;
					} else {
						return false;
					}
				case 3:
					if (this.sex.equals(comp.sex)) {
						return true;
					} else {
						return false;
					}
				case 4:
					if (this.type.equals(comp.type)) {
						return true;
					} else {
						return false;
					}
				case 5:
					return true;
				default:
					System.out.println("ERROR: invalid DefaultBean priority!");
					return false;
			}
		}
	}
	
	/**
	 * Same persist rules as handleColorChange, but takes the color from the argument instead of
	 * the picker; a null color clears it to "".
	 */
	public void manualColorUpdate(Color color) {
		if (color == null) {
			this.setColor("");
		} else {
			this.setColor(DTMUtil.toRGBCode(color));
		}
		if (this.getId() != 0) {
			// The row is removed only when both the color and the time field are empty.
			if (getColor().equals("") && localTimeTextField.get().getLocalTime() == null) {
				this.delete();
				this.setId(0);
			} else {
				this.update();
			}
		} else {
			this.insert();
			this.setId(((DefaultsController) this.getController()).getLastId());
		}
		this.checkDeleteButtonVisibility();
	}
	
	public void checkDeleteButtonVisibility() {
		if (this.getId() == 0) {
			deleteImageViewButton.get().setVisible(false);
		} else {
			deleteImageViewButton.get().setVisible(true);;
		}
	}
	
	public void handleColorChange() {
		if (colorPicker.get().getValue() == null) {
			this.setColor("");
		} else {
			this.setColor(DTMUtil.toRGBCode(colorPicker.get().getValue()));
		}
		if (this.getId() != 0) {
			if (this.getColor().equals("") && localTimeTextField.get().getLocalTime() == null) {
				this.delete();
				this.setId(0);
			} else {
				this.update();
			}
		} else {
			this.insert();
			this.setId(((DefaultsController) this.getController()).getLastId());
		}
		this.checkDeleteButtonVisibility();
	}
	
	public void handleDeleteButtonClick() {
		// Clearing the field passes null through the binding into value, whose listener may
		// already update or delete the row and reset id; the later id check keeps delete from
		// running a second time.
		localTimeTextField.get().setLocalTime(null);
		if (value.getValue() != null) {
			value.set(null);
		}
		colorPicker.get().setValue(null);
		if (!"".equals(this.getColor())) {
			this.setColor("");
		}
		if (this.getId() != 0) {
			this.delete();
		}
		// id is set to 0 in all cases so the next edit inserts a new row.
		this.setId(0);
		this.checkDeleteButtonVisibility();
	}

	@Override
	public int compareTo(Object bean) {
		if (((DefaultBean) bean).priority() > this.priority()) {
			return 1;
		} else if (((DefaultBean) bean).priority() == this.priority()) {
			return 0;
		} else {
			return -1;
		}
	}

	@Override
	public PreparedStatement deleteStmt(Connection conn) {
		pstmt = null;
		String pstmtString = "DELETE FROM dtmdefaults WHERE id = ?;";
		try {
			pstmt = conn.prepareStatement(pstmtString);
			pstmt.setInt(1, this.getId());
		} catch (SQLException e) {
		}
		return pstmt;
	}

	@Override
	public PreparedStatement insertStmt(Connection conn) {
		String pstmtString = "INSERT INTO dtmdefaults (vernr,type,sex,catname,fighttime,color) VALUES (?,?,?,?,?,?);";
		try {
			pstmt = conn.prepareStatement(pstmtString);
			pstmt.setInt(1, this.getVernr());
			pstmt.setString(2, this.getType());
			pstmt.setString(3, this.getSex());
			pstmt.setString(4, this.getCatname());
			pstmt.setInt(5, this.getFighttime());
			pstmt.setString(6, this.getColor());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return pstmt;
	}

	@Override
	public PreparedStatement updateStmt(Connection conn) {
		String pstmtString = "UPDATE dtmdefaults SET vernr = ?,type = ?,sex = ?,catname = ?,fighttime = ?,color = ? WHERE id = ?;";
		try {
			pstmt = conn.prepareStatement(pstmtString);
			pstmt.setInt(1, this.getVernr());
			pstmt.setString(2, this.getType());
			pstmt.setString(3, this.getSex());
			pstmt.setString(4, this.getCatname());
			pstmt.setInt(5, this.getFighttime());
			pstmt.setString(6, this.getColor());
			pstmt.setInt(7, this.getId());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return pstmt;
	}

	@Override
	public String getDeleteString() {
		// String forms inline the values directly; a null string appears as the text 'null' in
		// quotes.
		return "DELETE FROM dtmdefaults WHERE id = " + this.getId() + ";";
	}

	@Override
	public String getInsertString() {
		return "INSERT INTO dtmdefaults (vernr,type,sex,catname,fighttime,color) VALUES (" + this.getVernr() + ",'" + this.getType() + "','" + this.getSex() + "','" + this.getCatname() + "'," + this.getFighttime() + ",'" + this.getColor() + "');";
	}

	@Override
	public String getUpdateString() {
		return "UPDATE dtmdefaults SET vernr = " + this.getVernr() + ",type = '" + this.getType() + "',sex = '" + this.getSex() + "',catname = '" + this.getCatname() + "',fighttime = " + this.getFighttime() + ",color = '" + this.getColor() + "' WHERE id = " + this.getId() + ";";
	}

	public SimpleObjectProperty<LocalTime> getValue() {
		return value;
	}

	public void setValue(SimpleObjectProperty<LocalTime> value) {
		this.value = value;
	}

	public SimpleObjectProperty<ColorPicker> getColorPicker() {
		return colorPicker;
	}

	public void setColorPicker(SimpleObjectProperty<ColorPicker> colorPicker) {
		this.colorPicker = colorPicker;
	}

	public SimpleObjectProperty<DTMLocalTimeTextField> getLocalTimeTextField() {
		return localTimeTextField;
	}

	public void setLocalTimeTextField(SimpleObjectProperty<DTMLocalTimeTextField> localTimeTextField) {
		this.localTimeTextField = localTimeTextField;
	}

	public SimpleObjectProperty<Button> getDeleteImageViewButton() {
		return deleteImageViewButton;
	}

	public void setDeleteImageViewButton(SimpleObjectProperty<Button> deleteImageViewButton) {
		this.deleteImageViewButton = deleteImageViewButton;
	}

	/**
	 * Null unless the bean came from the checkbox constructor.
	 */
	public SimpleObjectProperty<CheckBox> getCbLoad() {
		return cbLoad;
	}

	public void setCbLoad(SimpleObjectProperty<CheckBox> cbLoad) {
		this.cbLoad = cbLoad;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getVernr() {
		return vernr;
	}

	public void setVernr(int vernr) {
		this.vernr = vernr;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getCatname() {
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
	}

	public int getFighttime() {
		return fighttime;
	}

	public void setFighttime(int fighttime) {
		this.fighttime = fighttime;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}
	
}
