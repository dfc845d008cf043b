/*
 * Main page template for the accounting-interface module, built on PlantillaTab. The constructor
 * assembles the footer: a centred label that opens the company site in a new window, flanked by
 * two version labels when the versionMostrar application property is "true". It also sets the
 * header banner and logo, a central button that shows the chosen operation centre, and auxiliary
 * controls to exit and to view application properties. The setters let ModuloInterfazContable
 * change the centre title, the several-centres flag and the visibility of these controls after
 * construction.
 */
package net.oblabex.interfaz.client;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.Img;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.layout.HLayout;

import net.oblabex.client.util.plantillas.PlantillaTab;
import net.oblabex.client.util.tools.AppPropertiesHolder;

public class PlantillaInterfazContable extends PlantillaTab
{
	//-----------------------------------------------------------------------
	// Botón para cambiar el perfil
	private IButton cambiarperfil;

	// Indicador de que el usuario aun debe escoger un perfil
	private boolean variosPerfiles ;

	// Indica si se muestran las versiones en el pie de página
	private boolean mostrarVersion = false;
	
	// Indicador de que el usuario aun debe escoger una compañía
	private boolean variasCompañias ;

	// Botón para cambiar la compañía
	private IButton cambiarCompañia;

	/**
	 * Central info button used as a label that carries the current operation centre's name, set
	 * through setCompañiaTitulo.
	 */
	private IButton compañiaUsuario;

	/**
	 * Hidden when built; shown only through setVisiblePropiedadesAplicacion(true).
	 */
	private IButton verPropiedadesAplicacion;

	public PlantillaInterfazContable()
	{
		
		HLayout principalPie=new HLayout();
		
		HLayout pie=new HLayout();
		
		Label labelCentral =new Label();
		labelCentral.setWidth("50%");
		labelCentral.setAlign(Alignment.CENTER);
		labelCentral.setIcon("buttons/favicon.ico");
		labelCentral.setContents(" Empresa Ejemplo S.A. © 2014 ");
		labelCentral.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				Window.open("http://www.empresa-ejemplo.example/","","");
				
			}
		});
		pie.setAlign(Alignment.CENTER);
		pie.addMember(labelCentral);
		
		
		try {
			// mostrarVersion stays false unless the value equals exactly "true". If the lookup
			// throws, for example when the property is not defined, a console message is printed
			// and the version labels are left out.
			if(AppPropertiesHolder.getInstance().getPropiedadAplicacion("versionMostrar").getValue()!=null
					&& AppPropertiesHolder.getInstance().getPropiedadAplicacion("versionMostrar").getValue().equals("true")
					)
				mostrarVersion =true;
		} catch (Exception e) {
			
			System.out.println("No existen variables de manejo versiones.");
		}
		
		if(mostrarVersion)
		{
			Label labelIzq =new Label();
			labelIzq.setWidth("25%");
			labelIzq.setAlign(Alignment.LEFT);
			labelIzq.setContents(" Versión GWT 0.43.1 ");
			
			Label labelDer =new Label();
			labelDer.setWidth("25%");
			labelDer.setAlign(Alignment.RIGHT);
			// The PHP version comes from the versionPHP application property; this lookup is
			// outside the try and runs only when versionMostrar was read as "true".
			labelDer.setContents(" Versión PHP " + AppPropertiesHolder.getInstance().getPropiedadAplicacion("versionPHP").getValue());
			
			principalPie.addMember(labelIzq);
			// Order matters: left label, centred footer, right label, so the 25%, 50% and 25%
			// widths fill the footer row from left to right.
			principalPie.addMember(pie);
			principalPie.addMember(labelDer);
			principalPie.setLayoutMargin(3);
		}
		else
			principalPie.addMember(pie);
		
		//---------------------------inicio de Botones que tienen que ver con la cabecera de la plantilla-------------------
		String imagen = "interfaz_contable.png";
		int ancho = 400;
		int alto = 90;
		int margen = 7;

		// The banner is 400 by 90 pixels with a 7-pixel margin around it.
		Img banner = new Img(imagen);
		banner.setWidth(ancho);
		banner.setHeight(alto);
		banner.setMargin(margen);

	
		Img logo = new Img("LogoEmpresa.png");
		logo.setWidth(233);
		logo.setHeight(80);

		
		IButton botonSalir = new IButton("<center>Salir</center>",new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				// Exit works by reloading the page, which starts the application again from its
				// entry point.
				Window.Location.reload();
				
			}
		});
		botonSalir.setIcon("./icon/exit.png");
		
		setImagenTitulo(banner);
		setLogo(logo);
		setFootComponent(principalPie);
		//---------------------------fin de Botones que tienen que ver con la cabecera de la plantilla--------------------
		
		compañiaUsuario = new IButton();
		addCentralInfo(compañiaUsuario);
		
		
		addAuxiliarInfo(cambiarperfil);
		addAuxiliarInfo(cambiarCompañia);
		addAuxiliarInfo(botonSalir);
		
		verPropiedadesAplicacion=new IButton("Propiedades Aplicación",new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				AppPropertiesHolder.getInstance().verAplicacionPropiedades();				
			}
		});
		verPropiedadesAplicacion.setVisible(false);
		addAuxiliarInfo(verPropiedadesAplicacion);
	}

	//-----------------------------------------------------------------------
	/**
	 * @return the variosPerfiles
	 */
	public boolean isVariosPerfiles() {
		return variosPerfiles;
	}

	//-----------------------------------------------------------------------
	/**
	 * @param variosPerfiles the variosPerfiles to set
	 */
	public void setVariosPerfiles(boolean variosPerfiles) {
		this.variosPerfiles = variosPerfiles;
		this.cambiarperfil.setVisible(variosPerfiles);
	}

	public boolean isVariasCompañias() {
		return variasCompañias;
	}

	public void setVariasCompañias(boolean variasCompañias) {
		// Only records the flag; no control's visibility changes here.
		this.variasCompañias = variasCompañias;
	}

	public void setVisibleCompañia(boolean visibleCompañia){
		this.compañiaUsuario.setVisible(visibleCompañia);
	}
	
	public void setCompañiaTitulo(String tituloCompañia){
		// Wraps the centre name in HTML center tags so the name is centred inside the button's
		// title.
		compañiaUsuario.setTitle("<center>"+tituloCompañia+"</center>");
	}

	
	
	public void setVisiblePropiedadesAplicacion(boolean visiblePropiedadesAplicacion) {
		this.verPropiedadesAplicacion.setVisible(visiblePropiedadesAplicacion);
	}

}
